/*
 * Binds the fragment_project layout, which holds a TabLayout, a ViewPager2, a content
 * ConstraintLayout, a login status layout and a main toolbar. inflate builds the views and hands
 * the root to bind. bind requires six children, wraps the login and toolbar children in nested
 * bindings, and stores every child except the tab frame.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import mo.gov.fdct.app.R;

public final class FragmentProjectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Nested binding made by LayoutStatusLoginBinding.bind, the same type FragmentMineBinding holds.
   */
  @NonNull
  public final LayoutStatusLoginBinding loginLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LayoutMainToolbarBinding toolbar;

  @NonNull
  public final ViewPager2 viewpager;

  public FragmentProjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull LayoutStatusLoginBinding loginLayout,
      @NonNull TabLayout tabLayout, @NonNull LayoutMainToolbarBinding toolbar,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.loginLayout = loginLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout parameters but without attaching; the addView below
    // attaches the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If tab_layout is found but tab_layout_frame is not, the break leaves id at
    // R.id.tab_layout_frame. The message then names the frame even though no field holds it.
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.login_layout;
      View loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }
      LayoutStatusLoginBinding binding_loginLayout = LayoutStatusLoginBinding.bind(loginLayout);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_frame;
      // The frame is required only as a check and is not passed to the constructor, so getRoot is
      // the way to reach it.
      FrameLayout tabLayoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutMainToolbarBinding binding_toolbar = LayoutMainToolbarBinding.bind(toolbar);

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The nested bindings take the place of the raw login and toolbar views. The root cast needs
      // a ConstraintLayout, the same type as contentLayout, so those two arguments must not be
      // swapped.
      return new FragmentProjectBinding((ConstraintLayout) rootView, contentLayout,
          binding_loginLayout, tabLayout, binding_toolbar, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
