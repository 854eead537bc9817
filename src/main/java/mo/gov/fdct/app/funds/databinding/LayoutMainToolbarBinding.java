/*
 * Inflates or wraps the main toolbar layout and exposes its customer and setting buttons. bind
 * checks five ids in order: btn_customer, btn_setting, status_bar, toolbar_content and
 * tv_toolbar_title. It returns a binding only if all five exist; otherwise it throws a
 * NullPointerException that names the first id it could not find, which id holds at the moment of
 * the break.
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

public final class LayoutMainToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView btnCustomer;

  @NonNull
  public final SuperTextView btnSetting;

  public LayoutMainToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView btnCustomer, @NonNull SuperTextView btnSetting) {
    this.rootView = rootView;
    this.btnCustomer = btnCustomer;
    this.btnSetting = btnSetting;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView means bind always sees the toolbar root
    // itself, never the parent that was passed in.
    View root = inflater.inflate(R.layout.layout_main_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order sets which id is reported. If btn_setting and tv_toolbar_title are both
    // absent, the break happens at btn_setting and only that name appears in the message.
    missingId: {
      id = R.id.btn_customer;
      SuperTextView btnCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomer == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      SuperTextView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      // The status bar is looked up as a plain View, so any view type with this id meets the
      // check.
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

      // status_bar, toolbar_content and tv_toolbar_title only have to be present; only the two
      // buttons and the root are kept.
      return new LayoutMainToolbarBinding((ConstraintLayout) rootView, btnCustomer, btnSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
