/*
 * Inflates or wraps a layout that holds three included status panels: empty, login and network
 * error. Each panel is wrapped in its own binding. bind finds each included root by id and passes
 * it to that panel's own bind, in the order empty, login, network error. Each step can fail,
 * either here with a missing include or inside the nested bind with a missing child of that panel.
 * The first failure ends the whole bind.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mo.gov.fdct.app.R;

public final class LayoutStatusAllBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each of these nested bindings owns the views inside one included panel; this class holds only
   * the panel bindings and its own root.
   */
  @NonNull
  public final LayoutStatusEmptyBinding statusEmpty;

  @NonNull
  public final LayoutStatusLoginBinding statusLogin;

  @NonNull
  public final LayoutStatusNetworkErrorBinding statusNetworkError;

  public LayoutStatusAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutStatusEmptyBinding statusEmpty,
      @NonNull LayoutStatusLoginBinding statusLogin,
      @NonNull LayoutStatusNetworkErrorBinding statusNetworkError) {
    this.rootView = rootView;
    this.statusEmpty = statusEmpty;
    this.statusLogin = statusLogin;
    this.statusNetworkError = statusNetworkError;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching happens afterwards through addView, so the
    // binding is built around the inflated root.
    View root = inflater.inflate(R.layout.layout_status_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusAllBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id holds the include's id while it is looked up. If layout_status_login is missing, the
      // empty panel has already been bound and the message names layout_status_login.
      id = R.id.layout_status_empty;
      View layoutStatusEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusEmpty == null) {
        break missingId;
      }
      // This nested call can throw before the later includes are checked. For example, an empty
      // panel without iv_empty fails here with iv_empty in the message, even if the other panels
      // are fine.
      LayoutStatusEmptyBinding statusEmpty = LayoutStatusEmptyBinding.bind(layoutStatusEmpty);

      id = R.id.layout_status_login;
      View layoutStatusLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusLogin == null) {
        break missingId;
      }
      // The login panel's bind checks btn_login, iv_empty and tv_title, and its own error names
      // whichever of these is missing first.
      LayoutStatusLoginBinding statusLogin = LayoutStatusLoginBinding.bind(layoutStatusLogin);

      id = R.id.layout_status_network_error;
      View layoutStatusNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusNetworkError == null) {
        break missingId;
      }
      LayoutStatusNetworkErrorBinding statusNetworkError = LayoutStatusNetworkErrorBinding.bind(layoutStatusNetworkError);

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new LayoutStatusAllBinding((ConstraintLayout) rootView, statusEmpty, statusLogin,
          statusNetworkError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
