/*
 * Binds the service tab: a LinearLayout root and two SuperTextView entries for adding and managing
 * units. inflate builds the layout and hands its root to bind. bind finds btn_add_unit and then
 * btn_manager_unit, and throws NullPointerException naming the first one missing.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;

import mo.gov.fdct.app.R;

/**
 * View binding for R.layout.fragment_service: the two service entries.
 */
public final class FragmentServiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SuperTextView btnAddUnit;

  @NonNull
  public final SuperTextView btnManagerUnit;

  /**
   * Both entries share one type, so swapping the two arguments compiles but binds each field to
   * the other view.
   */
  public FragmentServiceBinding(@NonNull LinearLayout rootView, @NonNull SuperTextView btnAddUnit,
      @NonNull SuperTextView btnManagerUnit) {
    this.rootView = rootView;
    this.btnAddUnit = btnAddUnit;
    this.btnManagerUnit = btnManagerUnit;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards when asked; a null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.fragment_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If btn_add_unit is absent, the block exits with id set to it and btn_manager_unit is not
    // searched.
    missingId: {
      id = R.id.btn_add_unit;
      SuperTextView btnAddUnit = ViewBindings.findChildViewById(rootView, id);
      if (btnAddUnit == null) {
        break missingId;
      }

      id = R.id.btn_manager_unit;
      SuperTextView btnManagerUnit = ViewBindings.findChildViewById(rootView, id);
      if (btnManagerUnit == null) {
        break missingId;
      }

      // The arguments are in field order, add then manage. The cast requires a LinearLayout root.
      return new FragmentServiceBinding((LinearLayout) rootView, btnAddUnit, btnManagerUnit);
    }
    // Reached only through a break; id names the entry that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
