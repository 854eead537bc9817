/*
 * Binds the message list screen: a LinearLayout root, the RecyclerView and the SwipeRefreshLayout
 * that wraps it. inflate builds the layout and hands its root to bind. bind finds the list first
 * and then the refresh layout, and throws NullPointerException naming the first id it cannot find.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mo.gov.fdct.app.R;

/**
 * View binding for R.layout.activity_message_funds_list: the message list inside its
 * pull-to-refresh layout.
 */
public final class ActivityMessageFundsListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found by its own id, apart from the list, so code that drives refreshing uses this field
   * rather than the list's parent.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public ActivityMessageFundsListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageFundsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageFundsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards when asked; a null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.activity_message_funds_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageFundsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The list is found by id anywhere below the root, regardless of its place inside the
      // refresh layout.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only if the list was found; a missing refresh layout is reported with
      // R.id.refresh_layout.
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The arguments come in field order: list, then refresh layout. The cast requires a
      // LinearLayout root.
      return new ActivityMessageFundsListBinding((LinearLayout) rootView, recyclerView,
          refreshLayout);
    }
    // id still holds the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
