/*
 * Holds the views of the password-editing screen: a LinearLayout root, a confirm button and two
 * EditText fields. inflate builds the layout and passes its root to bind. bind looks up each child
 * by id and throws NullPointerException naming the first id it cannot find, so a binding exists
 * only when all three views were found.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;

import mo.gov.fdct.app.R;

/**
 * View binding for R.layout.activity_edit_password: the two password fields and the confirm button.
 */
public final class ActivityEditPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SuperTextView btnConfirm;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPassword2;

  /**
   * Stores the views without checking them; bind is the path that makes sure none is missing.
   */
  public ActivityEditPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull SuperTextView btnConfirm, @NonNull EditText etPassword,
      @NonNull EditText etPassword2) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etPassword = etPassword;
    this.etPassword2 = etPassword2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards when asked; a null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.activity_edit_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still holds the id that was not found. If
    // et_password is absent, the block exits with id equal to R.id.et_password, and the exception
    // names that id.
    missingId: {
      id = R.id.btn_confirm;
      SuperTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password2;
      EditText etPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword2 == null) {
        break missingId;
      }

      // The root must be the layout's LinearLayout; any other root type throws ClassCastException
      // here.
      return new ActivityEditPasswordBinding((LinearLayout) rootView, btnConfirm, etPassword,
          etPassword2);
    }
    // getResourceName gives the package:type/entry form of the id, which is then added to the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
