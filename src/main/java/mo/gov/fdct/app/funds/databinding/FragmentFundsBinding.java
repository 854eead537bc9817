/*
 * Binds the fragment_funds layout to typed fields: a banner pager, three SuperTextView buttons,
 * notice and publicity lists, a SwipeRefreshLayout, a network-error status layout and a main
 * toolbar. inflate turns the layout resource into views and passes the root to bind. bind finds
 * each required child by ID, turns the error-layout and toolbar children into their own nested
 * bindings, and builds the instance from the results. The three title TextViews are required by
 * bind but not stored, so a layout without them fails even though no field refers to them.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;
import com.zhpan.bannerview.BannerViewPager;

import mo.gov.fdct.app.R;

public final class FragmentFundsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final SuperTextView btnAll;

  @NonNull
  public final SuperTextView btnAllAnnouncement;

  @NonNull
  public final SuperTextView btnAllPublicity;

  /**
   * Nested binding built by LayoutStatusNetworkErrorBinding.bind from the child found under
   * R.id.layout_status_network_error.
   */
  @NonNull
  public final LayoutStatusNetworkErrorBinding layoutStatusNetworkError;

  @NonNull
  public final RecyclerView recyclerNotice;

  @NonNull
  public final RecyclerView recyclerPublicity;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Nested binding built by LayoutMainToolbarBinding.bind from the child with ID toolbar.
   */
  @NonNull
  public final LayoutMainToolbarBinding toolbar;

  public FragmentFundsBinding(@NonNull ConstraintLayout rootView, @NonNull BannerViewPager banner,
      @NonNull SuperTextView btnAll, @NonNull SuperTextView btnAllAnnouncement,
      @NonNull SuperTextView btnAllPublicity,
      @NonNull LayoutStatusNetworkErrorBinding layoutStatusNetworkError,
      @NonNull RecyclerView recyclerNotice, @NonNull RecyclerView recyclerPublicity,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull LayoutMainToolbarBinding toolbar) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnAll = btnAll;
    this.btnAllAnnouncement = btnAllAnnouncement;
    this.btnAllPublicity = btnAllPublicity;
    this.layoutStatusNetworkError = layoutStatusNetworkError;
    this.recyclerNotice = recyclerNotice;
    this.recyclerPublicity = recyclerPublicity;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; the root is added to it below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_funds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFundsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break jumps out of this block to the throw below, and id is assigned before every
    // lookup, so the message names the child that failed. For example, if banner and btn_all are
    // found but btn_all_announcement is not, the message carries the resource name for
    // btn_all_announcement.
    missingId: {
      id = R.id.banner;
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_all;
      SuperTextView btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_all_announcement;
      SuperTextView btnAllAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (btnAllAnnouncement == null) {
        break missingId;
      }

      id = R.id.btn_all_publicity;
      SuperTextView btnAllPublicity = ViewBindings.findChildViewById(rootView, id);
      if (btnAllPublicity == null) {
        break missingId;
      }

      id = R.id.layout_status_network_error;
      // Found as a plain View because it is handed to LayoutStatusNetworkErrorBinding.bind for
      // wrapping. That nested bind runs before the next lookup, so any exception it throws ends
      // this bind first.
      View layoutStatusNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusNetworkError == null) {
        break missingId;
      }
      LayoutStatusNetworkErrorBinding binding_layoutStatusNetworkError = LayoutStatusNetworkErrorBinding.bind(layoutStatusNetworkError);

      id = R.id.recycler_notice;
      RecyclerView recyclerNotice = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNotice == null) {
        break missingId;
      }

      id = R.id.recycler_publicity;
      RecyclerView recyclerPublicity = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPublicity == null) {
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
      LayoutMainToolbarBinding binding_toolbar = LayoutMainToolbarBinding.bind(toolbar);

      // The three title views are looked up only to require them; none is passed to the
      // constructor.
      id = R.id.tv_announcement_title;
      TextView tvAnnouncementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementTitle == null) {
        break missingId;
      }

      id = R.id.tv_funds_title;
      TextView tvFundsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFundsTitle == null) {
        break missingId;
      }

      id = R.id.tv_publicity_title;
      TextView tvPublicityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicityTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Arguments must follow the
      // constructor's parameter order: several share the SuperTextView or RecyclerView type, so a
      // swap would still compile.
      return new FragmentFundsBinding((ConstraintLayout) rootView, banner, btnAll, btnAllAnnouncement,
          btnAllPublicity, binding_layoutStatusNetworkError, recyclerNotice, recyclerPublicity,
          refreshLayout, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
