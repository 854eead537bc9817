/*
 * Binds the activity_setting layout, exposing five LinearLayout views and two SuperTextView views
 * as fields. bind checks more ids than it keeps: btn_push, btn_version and toolbar must exist or
 * binding fails, but no field holds them, and the toolbar binding it builds is not stored. inflate
 * creates the root and hands it to bind. The first missing id, in check order, is named in a
 * NullPointerException.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;

import mo.gov.fdct.app.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnClause;

  @NonNull
  public final LinearLayout btnError;

  @NonNull
  public final LinearLayout btnLang;

  @NonNull
  public final LinearLayout btnOpinion;

  @NonNull
  public final LinearLayout btnPrivacy;

  @NonNull
  public final SuperTextView tvLangValue;

  @NonNull
  public final SuperTextView tvVersionValue;

  /**
   * Takes only the seven views that get fields; the views that bind merely checks are never passed
   * here.
   */
  public ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnClause, @NonNull LinearLayout btnError,
      @NonNull LinearLayout btnLang, @NonNull LinearLayout btnOpinion,
      @NonNull LinearLayout btnPrivacy, @NonNull SuperTextView tvLangValue,
      @NonNull SuperTextView tvVersionValue) {
    this.rootView = rootView;
    this.btnClause = btnClause;
    this.btnError = btnError;
    this.btnLang = btnLang;
    this.btnOpinion = btnOpinion;
    this.btnPrivacy = btnPrivacy;
    this.tvLangValue = tvLangValue;
    this.tvVersionValue = tvVersionValue;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root itself, so the returned binding wraps the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // attachToParent true needs a non-null parent to add the root to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs ten lookups in a fixed order. For example, if btn_push and tv_lang_value are both
   * missing, the message names btn_push, because it is checked first.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_clause;
      LinearLayout btnClause = ViewBindings.findChildViewById(rootView, id);
      if (btnClause == null) {
        break missingId;
      }

      id = R.id.btn_error;
      LinearLayout btnError = ViewBindings.findChildViewById(rootView, id);
      if (btnError == null) {
        break missingId;
      }

      id = R.id.btn_lang;
      LinearLayout btnLang = ViewBindings.findChildViewById(rootView, id);
      if (btnLang == null) {
        break missingId;
      }

      id = R.id.btn_opinion;
      LinearLayout btnOpinion = ViewBindings.findChildViewById(rootView, id);
      if (btnOpinion == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      LinearLayout btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      // btn_push must exist in the layout but is not kept; if it is absent, bind throws even
      // though no field refers to it.
      id = R.id.btn_push;
      LinearLayout btnPush = ViewBindings.findChildViewById(rootView, id);
      if (btnPush == null) {
        break missingId;
      }

      // Same for btn_version: checked, then dropped when this method returns.
      id = R.id.btn_version;
      LinearLayout btnVersion = ViewBindings.findChildViewById(rootView, id);
      if (btnVersion == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built but not stored, so this class offers no field for the toolbar
      // or its children.
      LayoutCommonToolbarBinding.bind(toolbar);

      id = R.id.tv_lang_value;
      SuperTextView tvLangValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLangValue == null) {
        break missingId;
      }

      id = R.id.tv_version_value;
      SuperTextView tvVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionValue == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; only the seven kept views go to the
      // constructor.
      return new ActivitySettingBinding((ConstraintLayout) rootView, btnClause, btnError, btnLang,
          btnOpinion, btnPrivacy, tvLangValue, tvVersionValue);
    }
    // id still holds the failed lookup, which getResourceName turns into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
