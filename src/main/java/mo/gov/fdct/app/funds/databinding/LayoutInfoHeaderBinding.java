/*
 * Inflates or wraps the info-header layout, whose root is a HorizontalScrollView, and checks that
 * its three year buttons, its search-all button and its container are present. Both inflate
 * overloads end in bind. bind looks up the required ids in a fixed order and either returns a
 * binding that holds only the root or throws a NullPointerException naming the first missing id.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;

import mo.gov.fdct.app.R;

public final class LayoutInfoHeaderBinding implements ViewBinding {
  @NonNull
  public final HorizontalScrollView rootView;

  public LayoutInfoHeaderBinding(@NonNull HorizontalScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false. Passing the parent still lets it
    // supply layout params, and adding the view by hand keeps the inflated view, not the parent,
    // as the value handed to bind.
    View root = inflater.inflate(R.layout.layout_info_header, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInfoHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set just before each lookup, so after a break it holds the id that failed. For
    // example, if btn_search_all is absent, the first three lookups pass and the message names
    // btn_search_all.
    missingId: {
      id = R.id.btn_near_year;
      SuperTextView btnNearYear = ViewBindings.findChildViewById(rootView, id);
      if (btnNearYear == null) {
        break missingId;
      }

      id = R.id.btn_near_year2;
      SuperTextView btnNearYear2 = ViewBindings.findChildViewById(rootView, id);
      if (btnNearYear2 == null) {
        break missingId;
      }

      id = R.id.btn_near_year3;
      SuperTextView btnNearYear3 = ViewBindings.findChildViewById(rootView, id);
      if (btnNearYear3 == null) {
        break missingId;
      }

      id = R.id.btn_search_all;
      SuperTextView btnSearchAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchAll == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // The five views only have to exist; only the root is kept. The cast throws
      // ClassCastException if the layout root is not a HorizontalScrollView.
      return new LayoutInfoHeaderBinding((HorizontalScrollView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
