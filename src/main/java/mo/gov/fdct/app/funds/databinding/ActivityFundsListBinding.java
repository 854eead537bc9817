package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mo.gov.fdct.app.R;

/**
 * View binding for R.layout.activity_funds_list, shared by the funds, notice and information
 * lists: a search bar (an included layout, bound as its own binding) above the list.
 */
public final class ActivityFundsListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutSearchViewBinding searchBar;

  public ActivityFundsListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull LayoutSearchViewBinding searchBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFundsListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent drops the root's layout_* attributes, which the list screens then lose.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFundsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards when asked; a null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.activity_funds_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFundsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run recyclerView, then search_bar, and the first missing one is the id reported.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // search_bar is an included layout. Only its root is found here, and
      // LayoutSearchViewBinding.bind checks its children.
      id = R.id.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // This throws from inside the nested bind, naming that layout's missing id, before the cast
      // below is reached.
      LayoutSearchViewBinding binding_searchBar = LayoutSearchViewBinding.bind(searchBar);

      // This throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityFundsListBinding((LinearLayout) rootView, recyclerView, binding_searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
