/*
 * Holds only the root view. bind checks that the bvp_layout_indicator and vp_main children exist
 * but keeps neither, so those children are reached through getRoot.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import mo.gov.fdct.app.R;

public final class BvpLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public BvpLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BvpLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bvp_layout_indicator;
      RelativeLayout bvpLayoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bvpLayoutIndicator == null) {
        break missingId;
      }

      id = R.id.vp_main;
      ViewPager2 vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // The root is stored as a plain View with no cast, so a root of any layout type is accepted
      // once both children are found.
      return new BvpLayoutBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
