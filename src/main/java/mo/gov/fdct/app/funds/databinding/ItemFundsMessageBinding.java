package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mo.gov.fdct.app.R;

/**
 * View binding for R.layout.item_funds_message: one fund news row with its picture.
 */
public final class ItemFundsMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  public ItemFundsMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.image = image;
    this.rootLayout = rootLayout;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFundsMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not apply the root element's layout params, and the view
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFundsMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards when asked; a null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.item_funds_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFundsMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before it searches, so after a break id names the view that was not
    // found, and the message below reports it, for example tv_time.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root carries this id, so the field is the root itself.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView fills both the rootView and rootLayout fields, so both hold the same
      // LinearLayout.
      return new ItemFundsMessageBinding((LinearLayout) rootView, image, rootLayout, tvTime,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is thrown as NullPointerException with its resource name. Because of this,
    // every field is non-null once bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
