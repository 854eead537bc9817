package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;

import mo.gov.fdct.app.R;

/**
 * View binding for R.layout.item_information_message: one publicity picture in the grid.
 */
public final class ItemInformationMessageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SuperTextView ivContent;

  @NonNull
  public final FrameLayout rootLayout;

  public ItemInformationMessageBinding(@NonNull FrameLayout rootView,
      @NonNull SuperTextView ivContent, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInformationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInformationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards when asked; a null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.item_information_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInformationMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // iv_content is the only required child, so a break here always reports iv_content.
    missingId: {
      id = R.id.iv_content;
      // findChildViewById casts to whatever type the caller asks for. A view with this id that is
      // not a SuperTextView throws ClassCastException on this line.
      SuperTextView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      // The root carries this id, so the field is the root itself.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // This cast requires the layout's root to be a FrameLayout. rootView and rootLayout are the
      // same object.
      return new ItemInformationMessageBinding((FrameLayout) rootView, ivContent, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
