/*
 * Binds the item_unit_search layout, a CardView root holding a MaterialCheckBox and three text
 * views. inflate creates the layout and passes the root to bind. bind checks cb_selected, tv_code,
 * tv_name_cn and tv_name_en in that order and throws at the first one absent, so every field of a
 * returned binding refers to a view under the same card.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import mo.gov.fdct.app.R;

public final class ItemUnitSearchBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Kept as a field so its checked state can be read or set through the binding; the binding
   * itself holds no selection state.
   */
  @NonNull
  public final MaterialCheckBox cbSelected;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvNameCn;

  @NonNull
  public final TextView tvNameEn;

  public ItemUnitSearchBinding(@NonNull CardView rootView, @NonNull MaterialCheckBox cbSelected,
      @NonNull TextView tvCode, @NonNull TextView tvNameCn, @NonNull TextView tvNameEn) {
    this.rootView = rootView;
    this.cbSelected = cbSelected;
    this.tvCode = tvCode;
    this.tvNameCn = tvNameCn;
    this.tvNameEn = tvNameEn;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnitSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnitSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attachment happens solely
    // through the addView below.
    View root = inflater.inflate(R.layout.item_unit_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_selected;
      MaterialCheckBox cbSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbSelected == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_name_cn;
      TextView tvNameCn = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCn == null) {
        break missingId;
      }

      id = R.id.tv_name_en;
      TextView tvNameEn = ViewBindings.findChildViewById(rootView, id);
      if (tvNameEn == null) {
        break missingId;
      }

      return new ItemUnitSearchBinding((CardView) rootView, cbSelected, tvCode, tvNameCn, tvNameEn);
    }
    // Only reached through a break, with id holding the failed lookup. For example, a missing
    // tv_name_en yields a message ending in that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
