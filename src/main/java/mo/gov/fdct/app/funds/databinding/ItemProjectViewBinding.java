/*
 * Wraps the views of the item_project_view layout in typed fields. Either inflate overload
 * inflates the layout and hands the root to bind. bind looks up nineteen IDs in a fixed order and
 * stops at the first absent one, throwing a NullPointerException that names its resource. Fourteen
 * of the found views plus the root are stored through the constructor. The five label views
 * tv_app_amount, tv_approve_amount, tv_duration, tv_file_no and tv_project_user must exist, but
 * their references are dropped. All fields are final, so a binding stays tied to the one view tree
 * it was built from.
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

public final class ItemProjectViewBinding implements ViewBinding {
  /**
   * The same view bind received, cast to LinearLayout; getRoot hands out this exact object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnIcon;

  @NonNull
  public final SuperTextView btnNotice;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout itemContentView;

  @NonNull
  public final ConstraintLayout itemHeaderView;

  @NonNull
  public final LinearLayout llApproveAmount;

  @NonNull
  public final SuperTextView redDot;

  @NonNull
  public final TextView tvAppAmountValue;

  @NonNull
  public final TextView tvApproveAmountValue;

  @NonNull
  public final TextView tvDurationValue;

  @NonNull
  public final TextView tvFileNoValue;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProjectUserValue;

  @NonNull
  public final SuperTextView tvStatus;

  /**
   * Stores the given views as they are, without checking them against each other or the layout;
   * bind is the path that finds them all under one root before calling this.
   */
  public ItemProjectViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnIcon, @NonNull SuperTextView btnNotice,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout itemContentView,
      @NonNull ConstraintLayout itemHeaderView, @NonNull LinearLayout llApproveAmount,
      @NonNull SuperTextView redDot, @NonNull TextView tvAppAmountValue,
      @NonNull TextView tvApproveAmountValue, @NonNull TextView tvDurationValue,
      @NonNull TextView tvFileNoValue, @NonNull TextView tvName,
      @NonNull TextView tvProjectUserValue, @NonNull SuperTextView tvStatus) {
    this.rootView = rootView;
    this.btnIcon = btnIcon;
    this.btnNotice = btnNotice;
    this.contentLayout = contentLayout;
    this.itemContentView = itemContentView;
    this.itemHeaderView = itemHeaderView;
    this.llApproveAmount = llApproveAmount;
    this.redDot = redDot;
    this.tvAppAmountValue = tvAppAmountValue;
    this.tvApproveAmountValue = tvApproveAmountValue;
    this.tvDurationValue = tvDurationValue;
    this.tvFileNoValue = tvFileNoValue;
    this.tvName = tvName;
    this.tvProjectUserValue = tvProjectUserValue;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflated root gets no layout parameters from a parent and is left
   * unattached.
   */
  @NonNull
  public static ItemProjectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProjectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. attachToParent only controls the addView below, which
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_project_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProjectViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so on a break the code after this block knows which
    // view was absent. For example, a layout without red_dot exits after six successful lookups
    // with id set to R.id.red_dot.
    missingId: {
      id = R.id.btn_icon;
      AppCompatImageView btnIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnIcon == null) {
        break missingId;
      }

      id = R.id.btn_notice;
      SuperTextView btnNotice = ViewBindings.findChildViewById(rootView, id);
      if (btnNotice == null) {
        break missingId;
      }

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

      id = R.id.ll_approve_amount;
      LinearLayout llApproveAmount = ViewBindings.findChildViewById(rootView, id);
      if (llApproveAmount == null) {
        break missingId;
      }

      id = R.id.red_dot;
      SuperTextView redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      // This label view is only checked for presence: bind fails if it is missing, yet no field
      // holds it, so the value view below is the one reachable through the binding.
      id = R.id.tv_app_amount;
      TextView tvAppAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAppAmount == null) {
        break missingId;
      }

      id = R.id.tv_app_amount_value;
      TextView tvAppAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAppAmountValue == null) {
        break missingId;
      }

      id = R.id.tv_approve_amount;
      TextView tvApproveAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvApproveAmount == null) {
        break missingId;
      }

      id = R.id.tv_approve_amount_value;
      TextView tvApproveAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvApproveAmountValue == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_duration_value;
      TextView tvDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationValue == null) {
        break missingId;
      }

      id = R.id.tv_file_no;
      TextView tvFileNo = ViewBindings.findChildViewById(rootView, id);
      if (tvFileNo == null) {
        break missingId;
      }

      id = R.id.tv_file_no_value;
      TextView tvFileNoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFileNoValue == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_project_user;
      TextView tvProjectUser = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectUser == null) {
        break missingId;
      }

      id = R.id.tv_project_user_value;
      TextView tvProjectUserValue = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectUserValue == null) {
        break missingId;
      }

      id = R.id.tv_status;
      SuperTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ItemProjectViewBinding((LinearLayout) rootView, btnIcon, btnNotice, contentLayout,
          itemContentView, itemHeaderView, llApproveAmount, redDot, tvAppAmountValue,
          tvApproveAmountValue, tvDurationValue, tvFileNoValue, tvName, tvProjectUserValue,
          tvStatus);
    }
    // getResourceName turns the failing numeric ID into its package:type/name form for the
    // message, which is thrown as a NullPointerException instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
