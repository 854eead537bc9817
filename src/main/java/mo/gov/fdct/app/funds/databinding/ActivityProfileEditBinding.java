/*
 * Binds the profile-editing form. It holds a ConstraintLayout root, a confirm button, four
 * AppCompatEditText inputs (area code, email, mobile and phone), two Spinners and five TextViews
 * for identity and name values. inflate builds the layout and passes its root to bind. bind checks
 * twelve views and then the included toolbar in a fixed order. The first one missing ends the
 * search with a NullPointerException naming its id; only a full set produces a binding.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * View binding for R.layout.activity_profile_edit; the toolbar is checked for presence only.
 */
public final class ActivityProfileEditBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout here, unlike the LinearLayout roots of the other screens, and
   * bind casts it to that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView btnConfirm;

  @NonNull
  public final AppCompatEditText etAreaCode;

  @NonNull
  public final AppCompatEditText etEmailValue;

  @NonNull
  public final AppCompatEditText etMobileNumber;

  @NonNull
  public final AppCompatEditText etPhoneNumber;

  @NonNull
  public final Spinner spinnerFavoriteLangValue;

  @NonNull
  public final Spinner spinnerPhone;

  @NonNull
  public final TextView tvIdentifyNumberValue;

  @NonNull
  public final TextView tvIdentifyValue;

  @NonNull
  public final TextView tvLoginAccountNameValue;

  @NonNull
  public final TextView tvNameCnValue;

  @NonNull
  public final TextView tvNameEnValue;

  /**
   * Takes all twelve views in field order. Several of them share a type (AppCompatEditText,
   * Spinner, TextView), so a swapped argument still compiles but binds the wrong view.
   */
  public ActivityProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView btnConfirm,
      @NonNull AppCompatEditText etAreaCode,
      @NonNull AppCompatEditText etEmailValue,
      @NonNull AppCompatEditText etMobileNumber,
      @NonNull AppCompatEditText etPhoneNumber,
      @NonNull Spinner spinnerFavoriteLangValue,
      @NonNull Spinner spinnerPhone,
      @NonNull TextView tvIdentifyNumberValue,
      @NonNull TextView tvIdentifyValue,
      @NonNull TextView tvLoginAccountNameValue,
      @NonNull TextView tvNameCnValue,
      @NonNull TextView tvNameEnValue) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etAreaCode = etAreaCode;
    this.etEmailValue = etEmailValue;
    this.etMobileNumber = etMobileNumber;
    this.etPhoneNumber = etPhoneNumber;
    this.spinnerFavoriteLangValue = spinnerFavoriteLangValue;
    this.spinnerPhone = spinnerPhone;
    this.tvIdentifyNumberValue = tvIdentifyNumberValue;
    this.tvIdentifyValue = tvIdentifyValue;
    this.tvLoginAccountNameValue = tvLoginAccountNameValue;
    this.tvNameCnValue = tvNameCnValue;
    this.tvNameEnValue = tvNameEnValue;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added afterwards when asked; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileEditBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Lookups follow field order, with the toolbar last. If both et_email_value and toolbar are
      // absent, the error names et_email_value, because the block exits at the first missing view.
      id = R.id.btn_confirm;
      SuperTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_area_code;
      AppCompatEditText etAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (etAreaCode == null) {
        break missingId;
      }

      id = R.id.et_email_value;
      AppCompatEditText etEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (etEmailValue == null) {
        break missingId;
      }

      // The field etMobileNumber is bound from the id et_moblie_number, so this lookup must keep
      // that exact id spelling to match the layout.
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

      id = R.id.spinner_favorite_lang_value;
      Spinner spinnerFavoriteLangValue = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFavoriteLangValue == null) {
        break missingId;
      }

      id = R.id.spinner_phone;
      Spinner spinnerPhone = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPhone == null) {
        break missingId;
      }

      id = R.id.tv_identify_number_value;
      TextView tvIdentifyNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifyNumberValue == null) {
        break missingId;
      }

      id = R.id.tv_identify_value;
      TextView tvIdentifyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifyValue == null) {
        break missingId;
      }

      id = R.id.tv_login_account_name_value;
      TextView tvLoginAccountNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAccountNameValue == null) {
        break missingId;
      }

      id = R.id.tv_name_cn_value;
      TextView tvNameCnValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCnValue == null) {
        break missingId;
      }

      id = R.id.tv_name_en_value;
      TextView tvNameEnValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNameEnValue == null) {
        break missingId;
      }

      // The toolbar is checked only after all twelve fields have been found.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The result is dropped, so the toolbar's views cannot be reached through this binding. The
      // call still throws if the included layout lacks a view it requires.
      LayoutCommonToolbarBinding.bind(toolbar);

      // The root is cast to ConstraintLayout, so any other root type throws ClassCastException.
      // The arguments follow field order.
      return new ActivityProfileEditBinding((ConstraintLayout) rootView, btnConfirm, etAreaCode, etEmailValue, etMobileNumber, etPhoneNumber, spinnerFavoriteLangValue, spinnerPhone, tvIdentifyNumberValue, tvIdentifyValue, tvLoginAccountNameValue, tvNameCnValue, tvNameEnValue);
    }
    // Reached only through a break, with id left at the failed lookup; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
