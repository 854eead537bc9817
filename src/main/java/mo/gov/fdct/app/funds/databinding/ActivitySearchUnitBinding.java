/*
 * Binds the activity_search_unit layout: a RecyclerView plus two included layouts, the search bar
 * and the toolbar, each exposed as its own binding. inflate creates the root and passes it to
 * bind. bind checks the three ids in order and throws a NullPointerException naming the first one
 * it cannot find.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mo.gov.fdct.app.R;

public final class ActivitySearchUnitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Built by LayoutSearchViewBinding.bind from the view with id search_bar, not stored as a raw
   * view.
   */
  @NonNull
  public final LayoutSearchViewBinding searchBar;

  @NonNull
  public final LayoutCommonToolbarBinding toolbar;

  public ActivitySearchUnitBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull LayoutSearchViewBinding searchBar,
      @NonNull LayoutCommonToolbarBinding toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the layout root comes back rather than the parent; the parent
    // still supplies layout params. A true flag then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_search_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchUnitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // search_bar is wrapped right after it is found and before the toolbar lookup, so the two
      // included bindings are built in this order.
      id = R.id.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      LayoutSearchViewBinding binding_searchBar = LayoutSearchViewBinding.bind(searchBar);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutCommonToolbarBinding binding_toolbar = LayoutCommonToolbarBinding.bind(toolbar);

      // The cast requires the bound root to be a ConstraintLayout.
      return new ActivitySearchUnitBinding((ConstraintLayout) rootView, recyclerView,
          binding_searchBar, binding_toolbar);
    }
    // Only reached via break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
