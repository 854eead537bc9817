/*
 * Binds the fragment_mine layout to typed fields. inflate builds the view tree and passes its root
 * to bind. bind requires all thirteen children it looks up and stores each one, wrapping the
 * login-status and toolbar children in their own nested bindings. Some fields named as buttons are
 * typed LinearLayout or AppCompatImageView, so code using them sees only those view types'
 * methods.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;

import mo.gov.fdct.app.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnEditPassword;

  @NonNull
  public final AppCompatImageView btnEditUser;

  @NonNull
  public final SuperTextView btnLogout;

  @NonNull
  public final LinearLayout btnRoleUnit;

  @NonNull
  public final AppCompatImageView ivAvatar;

  /**
   * Nested binding made by LayoutStatusLoginBinding.bind from the child with ID login_layout.
   */
  @NonNull
  public final LayoutStatusLoginBinding loginLayout;

  /**
   * Nested binding made by LayoutMainToolbarBinding.bind from the child with ID toolbar. The same
   * toolbar binding type is used by the funds, notice and project fragment bindings.
   */
  @NonNull
  public final LayoutMainToolbarBinding toolbar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvNameCn;

  @NonNull
  public final TextView tvNamePt;

  @NonNull
  public final SuperTextView tvUserRoleNumber;

  @NonNull
  public final NestedScrollView userLayout;

  /**
   * Stores the views as given, with no checks. bind is the path that confirms each view was found,
   * so a direct call must supply non-null views to honour the annotations.
   */
  public FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnEditPassword, @NonNull AppCompatImageView btnEditUser,
      @NonNull SuperTextView btnLogout, @NonNull LinearLayout btnRoleUnit,
      @NonNull AppCompatImageView ivAvatar, @NonNull LayoutStatusLoginBinding loginLayout,
      @NonNull LayoutMainToolbarBinding toolbar, @NonNull TextView tvEmail, @NonNull TextView tvId,
      @NonNull TextView tvNameCn, @NonNull TextView tvNamePt,
      @NonNull SuperTextView tvUserRoleNumber, @NonNull NestedScrollView userLayout) {
    this.rootView = rootView;
    this.btnEditPassword = btnEditPassword;
    this.btnEditUser = btnEditUser;
    this.btnLogout = btnLogout;
    this.btnRoleUnit = btnRoleUnit;
    this.ivAvatar = ivAvatar;
    this.loginLayout = loginLayout;
    this.toolbar = toolbar;
    this.tvEmail = tvEmail;
    this.tvId = tvId;
    this.tvNameCn = tvNameCn;
    this.tvNamePt = tvNamePt;
    this.tvUserRoleNumber = tvUserRoleNumber;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the root gets the parent's layout
    // parameters. The root is then added by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If the first five children are found but login_layout is missing, id already holds
    // R.id.login_layout when the break runs. The exception names that ID, and the toolbar and
    // later children are never searched.
    missingId: {
      id = R.id.btn_edit_password;
      LinearLayout btnEditPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPassword == null) {
        break missingId;
      }

      id = R.id.btn_edit_user;
      AppCompatImageView btnEditUser = ViewBindings.findChildViewById(rootView, id);
      if (btnEditUser == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      SuperTextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_role_unit;
      LinearLayout btnRoleUnit = ViewBindings.findChildViewById(rootView, id);
      if (btnRoleUnit == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.login_layout;
      // Looked up as a plain View because only its nested binding is stored.
      // LayoutStatusLoginBinding.bind runs at once, so an exception inside it ends this bind
      // before the toolbar lookup.
      View loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }
      LayoutStatusLoginBinding binding_loginLayout = LayoutStatusLoginBinding.bind(loginLayout);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutMainToolbarBinding binding_toolbar = LayoutMainToolbarBinding.bind(toolbar);

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name_cn;
      TextView tvNameCn = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCn == null) {
        break missingId;
      }

      id = R.id.tv_name_pt;
      TextView tvNamePt = ViewBindings.findChildViewById(rootView, id);
      if (tvNamePt == null) {
        break missingId;
      }

      id = R.id.tv_user_role_number;
      SuperTextView tvUserRoleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRoleNumber == null) {
        break missingId;
      }

      id = R.id.user_layout;
      NestedScrollView userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Many share the TextView, LinearLayout
      // or AppCompatImageView type, so a swap would still compile and put views in the wrong
      // fields.
      return new FragmentMineBinding((ConstraintLayout) rootView, btnEditPassword, btnEditUser,
          btnLogout, btnRoleUnit, ivAvatar, binding_loginLayout, binding_toolbar, tvEmail, tvId,
          tvNameCn, tvNamePt, tvUserRoleNumber, userLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
