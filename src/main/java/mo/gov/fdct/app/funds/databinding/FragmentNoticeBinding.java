/*
 * Binds the fragment_notice layout. inflate creates the views and passes the root to bind, which
 * requires the read-all and unread-all buttons, the action row, the list, the refresh layout and
 * the toolbar. Five of these become fields. The toolbar is checked and run through
 * LayoutMainToolbarBinding.bind, but the class keeps no field for it.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;

import mo.gov.fdct.app.R;

public final class FragmentNoticeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView btnReadAll;

  @NonNull
  public final SuperTextView btnUnreadAll;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public FragmentNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView btnReadAll, @NonNull SuperTextView btnUnreadAll,
      @NonNull LinearLayout llAction, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.btnReadAll = btnReadAll;
    this.btnUnreadAll = btnUnreadAll;
    this.llAction = llAction;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the root is attached below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoticeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // With every child present except the toolbar, all five earlier lookups pass, id ends as
    // R.id.toolbar, and the break leads to an exception naming that ID.
    missingId: {
      id = R.id.btn_read_all;
      SuperTextView btnReadAll = ViewBindings.findChildViewById(rootView, id);
      if (btnReadAll == null) {
        break missingId;
      }

      id = R.id.btn_unread_all;
      SuperTextView btnUnreadAll = ViewBindings.findChildViewById(rootView, id);
      if (btnUnreadAll == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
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

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built and then dropped. An exception from that bind still
      // propagates, so a failure inside it stops this bind before the return.
      LayoutMainToolbarBinding.bind(toolbar);

      // The cast needs a ConstraintLayout root. The two SuperTextView arguments must keep their
      // order, because swapping them would still compile and cross the read and unread buttons.
      return new FragmentNoticeBinding((ConstraintLayout) rootView, btnReadAll, btnUnreadAll,
          llAction, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
