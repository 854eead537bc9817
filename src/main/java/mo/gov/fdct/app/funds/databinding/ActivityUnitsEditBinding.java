/*
 * Binds the activity_units_edit layout, exposing fourteen views as fields: two SuperTextView
 * views, a CheckBox, four AppCompatEditText and two EditText inputs, two Spinners and three
 * TextViews. bind looks up seventeen ids in a fixed order. Three of them, toolbar, tv_identify and
 * tv_login_account_name, must exist but are not stored. inflate creates the root and hands it to
 * bind. Any missing id ends binding with a NullPointerException naming the first one not found.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;

import mo.gov.fdct.app.R;

public final class ActivityUnitsEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView btnConfirm;

  @NonNull
  public final SuperTextView btnSearchUnit;

  @NonNull
  public final CheckBox checkboxUseUser;

  @NonNull
  public final AppCompatEditText etAreaCode;

  @NonNull
  public final AppCompatEditText etEmailValue;

  /**
   * Looked up by the id et_moblie_number, not by an id matching this field's name, so renaming
   * either side means updating the lookup in bind.
   */
  @NonNull
  public final AppCompatEditText etMobileNumber;

  @NonNull
  public final AppCompatEditText etPhoneNumber;

  /**
   * Declared as plain EditText while the inputs above are AppCompatEditText; the view under this
   * id only has to be assignable to EditText.
   */
  @NonNull
  public final EditText etPositionValue;

  @NonNull
  public final EditText etUnitPartValue;

  @NonNull
  public final Spinner spinnerAccountType;

  @NonNull
  public final Spinner spinnerPhone;

  @NonNull
  public final TextView tvAccountTypeValue;

  @NonNull
  public final TextView tvUnitAddressValue;

  @NonNull
  public final TextView tvUnitMineValue;

  /**
   * Takes the fourteen kept views in field order. The toolbar, tv_identify and
   * tv_login_account_name views found in bind are never passed here.
   */
  public ActivityUnitsEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView btnConfirm, @NonNull SuperTextView btnSearchUnit,
      @NonNull CheckBox checkboxUseUser, @NonNull AppCompatEditText etAreaCode,
      @NonNull AppCompatEditText etEmailValue, @NonNull AppCompatEditText etMobileNumber,
      @NonNull AppCompatEditText etPhoneNumber, @NonNull EditText etPositionValue,
      @NonNull EditText etUnitPartValue, @NonNull Spinner spinnerAccountType,
      @NonNull Spinner spinnerPhone, @NonNull TextView tvAccountTypeValue,
      @NonNull TextView tvUnitAddressValue, @NonNull TextView tvUnitMineValue) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnSearchUnit = btnSearchUnit;
    this.checkboxUseUser = checkboxUseUser;
    this.etAreaCode = etAreaCode;
    this.etEmailValue = etEmailValue;
    this.etMobileNumber = etMobileNumber;
    this.etPhoneNumber = etPhoneNumber;
    this.etPositionValue = etPositionValue;
    this.etUnitPartValue = etUnitPartValue;
    this.spinnerAccountType = spinnerAccountType;
    this.spinnerPhone = spinnerPhone;
    this.tvAccountTypeValue = tvAccountTypeValue;
    this.tvUnitAddressValue = tvUnitAddressValue;
    this.tvUnitMineValue = tvUnitMineValue;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnitsEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the layout root, not the parent, is bound. The root is then
    // added to the parent by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_units_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The check order decides the message. For example, if both et_phone_number and tv_identify are
   * missing, the exception names et_phone_number, since it is checked earlier.
   */
  @NonNull
  public static ActivityUnitsEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // After a break, id still holds the id whose lookup returned null, because each id is assigned
    // just before its lookup.
    missingId: {
      id = R.id.btn_confirm;
      SuperTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_search_unit;
      SuperTextView btnSearchUnit = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchUnit == null) {
        break missingId;
      }

      id = R.id.checkbox_use_user;
      CheckBox checkboxUseUser = ViewBindings.findChildViewById(rootView, id);
      if (checkboxUseUser == null) {
        break missingId;
      }

      id = R.id.et_area_code;
      // findChildViewById is generic, so its result is cast to the declared variable type. A
      // widget of an incompatible class under this id throws ClassCastException rather than
      // reaching the missing-view path.
      AppCompatEditText etAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (etAreaCode == null) {
        break missingId;
      }

      id = R.id.et_email_value;
      AppCompatEditText etEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (etEmailValue == null) {
        break missingId;
      }

      // The id spelling here must match the layout exactly; the field it fills is named
      // etMobileNumber.
      id = R.id.et_moblie_number;
      AppCompatEditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNumber == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      AppCompatEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_position_value;
      EditText etPositionValue = ViewBindings.findChildViewById(rootView, id);
      if (etPositionValue == null) {
        break missingId;
      }

      id = R.id.et_unit_part_value;
      EditText etUnitPartValue = ViewBindings.findChildViewById(rootView, id);
      if (etUnitPartValue == null) {
        break missingId;
      }

      id = R.id.spinner_account_type;
      Spinner spinnerAccountType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAccountType == null) {
        break missingId;
      }

      id = R.id.spinner_phone;
      Spinner spinnerPhone = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPhone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Builds the toolbar binding and discards the result, so no field of this class refers to
      // the toolbar.
      LayoutCommonToolbarBinding.bind(toolbar);

      id = R.id.tv_account_type_value;
      TextView tvAccountTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTypeValue == null) {
        break missingId;
      }

      // tv_identify, and tv_login_account_name after it, must exist in the layout, but both are
      // dropped when bind returns.
      id = R.id.tv_identify;
      TextView tvIdentify = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentify == null) {
        break missingId;
      }

      id = R.id.tv_login_account_name;
      TextView tvLoginAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAccountName == null) {
        break missingId;
      }

      id = R.id.tv_unit_address_value;
      TextView tvUnitAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitAddressValue == null) {
        break missingId;
      }

      id = R.id.tv_unit_mine_value;
      TextView tvUnitMineValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitMineValue == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; the argument order must match the
      // constructor's parameter order.
      return new ActivityUnitsEditBinding((ConstraintLayout) rootView, btnConfirm, btnSearchUnit,
          checkboxUseUser, etAreaCode, etEmailValue, etMobileNumber, etPhoneNumber, etPositionValue,
          etUnitPartValue, spinnerAccountType, spinnerPhone, tvAccountTypeValue, tvUnitAddressValue,
          tvUnitMineValue);
    }
    // Reached only by a break; id names the failed lookup, and getResourceName makes it readable
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
