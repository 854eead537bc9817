/*
 * Binds the item_units_view layout, whose LinearLayout root holds SuperTextView, image, container
 * and text views. Either inflate overload builds the layout and sends the root to bind. bind looks
 * up seventeen IDs in order and throws at the first one absent, naming its resource. Eleven found
 * views plus the root become fields. content_layout and the five label views tv_account_type,
 * tv_email, tv_phone_number, tv_post and tv_unit_part must exist but are not kept.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;

import mo.gov.fdct.app.R;

public final class ItemUnitsViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * btnEdit and tvStatus are SuperTextView instances from the coorchice library rather than plain
   * TextView, so that library's setters are reachable through these fields.
   */
  @NonNull
  public final SuperTextView btnEdit;

  @NonNull
  public final AppCompatImageView btnIcon;

  @NonNull
  public final LinearLayout itemContentView;

  @NonNull
  public final ConstraintLayout itemHeaderView;

  @NonNull
  public final TextView tvAccountTypeValue;

  @NonNull
  public final TextView tvEmailValue;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhoneNumberValue;

  @NonNull
  public final TextView tvPostValue;

  @NonNull
  public final SuperTextView tvStatus;

  @NonNull
  public final TextView tvUnitPartValue;

  /**
   * Assigns the views without validation; only bind confirms they all exist under the same root
   * before calling this.
   */
  public ItemUnitsViewBinding(@NonNull LinearLayout rootView, @NonNull SuperTextView btnEdit,
      @NonNull AppCompatImageView btnIcon, @NonNull LinearLayout itemContentView,
      @NonNull ConstraintLayout itemHeaderView, @NonNull TextView tvAccountTypeValue,
      @NonNull TextView tvEmailValue, @NonNull TextView tvName,
      @NonNull TextView tvPhoneNumberValue, @NonNull TextView tvPostValue,
      @NonNull SuperTextView tvStatus, @NonNull TextView tvUnitPartValue) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnIcon = btnIcon;
    this.itemContentView = itemContentView;
    this.itemHeaderView = itemHeaderView;
    this.tvAccountTypeValue = tvAccountTypeValue;
    this.tvEmailValue = tvEmailValue;
    this.tvName = tvName;
    this.tvPhoneNumberValue = tvPhoneNumberValue;
    this.tvPostValue = tvPostValue;
    this.tvStatus = tvStatus;
    this.tvUnitPartValue = tvUnitPartValue;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnitsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnitsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps attachment in one place. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_units_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitsViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup a single exit: a null result breaks out with id still
    // set to that lookup's ID.
    missingId: {
      id = R.id.btn_edit;
      SuperTextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_icon;
      AppCompatImageView btnIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnIcon == null) {
        break missingId;
      }

      // content_layout must be present for bind to succeed, but unlike the item containers its
      // reference is dropped after the check.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.item_content_view;
      LinearLayout itemContentView = ViewBindings.findChildViewById(rootView, id);
      if (itemContentView == null) {
        break missingId;
      }

      id = R.id.item_header_view;
      ConstraintLayout itemHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (itemHeaderView == null) {
        break missingId;
      }

      // Label views such as this one are presence checks only; the paired value view that follows
      // is the one stored.
      id = R.id.tv_account_type;
      TextView tvAccountType = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountType == null) {
        break missingId;
      }

      id = R.id.tv_account_type_value;
      TextView tvAccountTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTypeValue == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_value;
      TextView tvEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailValue == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_phone_number_value;
      TextView tvPhoneNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumberValue == null) {
        break missingId;
      }

      id = R.id.tv_post;
      TextView tvPost = ViewBindings.findChildViewById(rootView, id);
      if (tvPost == null) {
        break missingId;
      }

      id = R.id.tv_post_value;
      TextView tvPostValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPostValue == null) {
        break missingId;
      }

      id = R.id.tv_status;
      SuperTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_unit_part;
      TextView tvUnitPart = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitPart == null) {
        break missingId;
      }

      id = R.id.tv_unit_part_value;
      TextView tvUnitPartValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitPartValue == null) {
        break missingId;
      }

      // All seventeen lookups passed; the cast to LinearLayout throws ClassCastException if the
      // root is some other view type.
      return new ItemUnitsViewBinding((LinearLayout) rootView, btnEdit, btnIcon, itemContentView,
          itemHeaderView, tvAccountTypeValue, tvEmailValue, tvName, tvPhoneNumberValue,
          tvPostValue, tvStatus, tvUnitPartValue);
    }
    // For example, a layout lacking tv_post_value stops after thirteen successful lookups, and the
    // thrown message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
