/*
 * Binds the layout_common_toolbar layout to typed fields. inflate builds it and hands the root to
 * bind. bind requires btn_back, btn_right_icon, btn_text_icon, status_bar, toolbar_content and
 * tv_toolbar_title, in that order, and throws naming the first one missing. Only btnRightIcon,
 * btnTextIcon and the title are kept along with the root. btn_back, status_bar and toolbar_content
 * are checked for presence and then dropped.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;

import mo.gov.fdct.app.R;

public final class LayoutCommonToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView btnRightIcon;

  @NonNull
  public final SuperTextView btnTextIcon;

  @NonNull
  public final TextView tvToolbarTitle;

  public LayoutCommonToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView btnRightIcon, @NonNull SuperTextView btnTextIcon,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnRightIcon = btnRightIcon;
    this.btnTextIcon = btnTextIcon;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_common_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_back is checked first, so a layout missing it reports btn_back even if later views are
      // missing too. No field keeps it, so callers must look it up again from getRoot().
      id = R.id.btn_back;
      SuperTextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_right_icon;
      SuperTextView btnRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnRightIcon == null) {
        break missingId;
      }

      id = R.id.btn_text_icon;
      SuperTextView btnTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnTextIcon == null) {
        break missingId;
      }

      // status_bar is looked up as a plain View, since bind only tests that it exists.
      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toolbar_content;
      ConstraintLayout toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new LayoutCommonToolbarBinding((ConstraintLayout) rootView, btnRightIcon, btnTextIcon,
          tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
