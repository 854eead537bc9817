/*
 * Wraps the views of the activity_project_mine_list layout in one object, so callers reach each
 * one through a typed final field instead of repeated lookups. Callers either inflate the layout,
 * which hands the new root to bind, or pass an already inflated root straight to bind. bind looks
 * up every required id in a fixed order and builds the nested toolbar binding from its view. If
 * any id cannot be found, it throws a NullPointerException naming the first one missing.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;

import mo.gov.fdct.app.R;

public final class ActivityProjectMineListBinding implements ViewBinding {
  /**
   * Root of the layout. bind only produces it by casting the view it was given, so the layout root
   * must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView btnConfirm;

  @NonNull
  public final SuperTextView btnReset;

  @NonNull
  public final SuperTextView etApplicationName;

  @NonNull
  public final SuperTextView etEndYear;

  @NonNull
  public final SuperTextView etYear;

  @NonNull
  public final LinearLayout layoutDraw;

  @NonNull
  public final LinearLayout layoutRight;

  @NonNull
  public final FrameLayout layoutTransparent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Spinner spinnerApply;

  @NonNull
  public final Spinner spinnerSort;

  @NonNull
  public final Spinner spinnerStatus;

  /**
   * Not a raw view: bind wraps the view with id toolbar in its own binding, so the toolbar's
   * children are reached through this object.
   */
  @NonNull
  public final LayoutCommonToolbarBinding toolbar;

  /**
   * Stores the given views as they are, with no lookups or checks, so a direct caller that mixes
   * views from different layouts is not detected here.
   */
  public ActivityProjectMineListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView btnConfirm, @NonNull SuperTextView btnReset,
      @NonNull SuperTextView etApplicationName, @NonNull SuperTextView etEndYear,
      @NonNull SuperTextView etYear, @NonNull LinearLayout layoutDraw,
      @NonNull LinearLayout layoutRight, @NonNull FrameLayout layoutTransparent,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull Spinner spinnerApply, @NonNull Spinner spinnerSort, @NonNull Spinner spinnerStatus,
      @NonNull LayoutCommonToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnReset = btnReset;
    this.etApplicationName = etApplicationName;
    this.etEndYear = etEndYear;
    this.etYear = etYear;
    this.layoutDraw = layoutDraw;
    this.layoutRight = layoutRight;
    this.layoutTransparent = layoutTransparent;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.spinnerApply = spinnerApply;
    this.spinnerSort = spinnerSort;
    this.spinnerStatus = spinnerStatus;
    this.toolbar = toolbar;
  }

  /**
   * Satisfies ViewBinding by returning the same ConstraintLayout passed to the constructor.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityProjectMineListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProjectMineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches afterwards. With true, LayoutInflater would return the
    // parent instead of the layout root, and bind needs the root. The parent is still used to
    // build the root's layout params.
    View root = inflater.inflate(R.layout.activity_project_mine_list, parent, false);
    // attachToParent true requires a non-null parent, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in the order written below. For example, if both et_year and spinner_sort are
   * missing, the exception names et_year, because the first break wins.
   */
  @NonNull
  public static ActivityProjectMineListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is stored in id before its lookup, so after a break id still holds the id that
    // failed.
    missingId: {
      id = R.id.btn_confirm;
      SuperTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      SuperTextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.et_application_name;
      SuperTextView etApplicationName = ViewBindings.findChildViewById(rootView, id);
      if (etApplicationName == null) {
        break missingId;
      }

      id = R.id.et_end_year;
      SuperTextView etEndYear = ViewBindings.findChildViewById(rootView, id);
      if (etEndYear == null) {
        break missingId;
      }

      id = R.id.et_year;
      SuperTextView etYear = ViewBindings.findChildViewById(rootView, id);
      if (etYear == null) {
        break missingId;
      }

      id = R.id.layout_draw;
      LinearLayout layoutDraw = ViewBindings.findChildViewById(rootView, id);
      if (layoutDraw == null) {
        break missingId;
      }

      id = R.id.layout_right;
      LinearLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight == null) {
        break missingId;
      }

      id = R.id.layout_transparent;
      FrameLayout layoutTransparent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransparent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.spinner_apply;
      Spinner spinnerApply = ViewBindings.findChildViewById(rootView, id);
      if (spinnerApply == null) {
        break missingId;
      }

      id = R.id.spinner_sort;
      Spinner spinnerSort = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSort == null) {
        break missingId;
      }

      id = R.id.spinner_status;
      Spinner spinnerStatus = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStatus == null) {
        break missingId;
      }

      // The toolbar is first found as a plain View, so a missing toolbar is reported by this
      // method's own message before LayoutCommonToolbarBinding.bind is called.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutCommonToolbarBinding binding_toolbar = LayoutCommonToolbarBinding.bind(toolbar);

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityProjectMineListBinding((ConstraintLayout) rootView, btnConfirm, btnReset,
          etApplicationName, etEndYear, etYear, layoutDraw, layoutRight, layoutTransparent,
          recyclerView, refreshLayout, spinnerApply, spinnerSort, spinnerStatus, binding_toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
