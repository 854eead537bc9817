/*
 * Inflates or wraps the network-error panel and exposes its refresh button and error text.
 * Standalone inflation and the status-all binding both end in bind. bind checks btn_refresh,
 * iv_empty and tv_network_error in order, returns a binding when all are found, and otherwise
 * throws a NullPointerException naming the first missing id.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;

import mo.gov.fdct.app.R;

public final class LayoutStatusNetworkErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView btnRefresh;

  @NonNull
  public final TextView tvNetworkError;

  public LayoutStatusNetworkErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView btnRefresh, @NonNull TextView tvNetworkError) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.tvNetworkError = tvNetworkError;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The panel is inflated unattached and then added with addView, so the returned binding wraps
    // the panel root. A true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_status_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusNetworkErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Because id is set before each lookup, a missing btn_refresh stops the search at once and
      // is the id reported.
      id = R.id.btn_refresh;
      SuperTextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      // The image is required to be present but is not kept as a field.
      id = R.id.iv_empty;
      AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView tvNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkError == null) {
        break missingId;
      }

      // Only the root, the refresh button and the error text are kept. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new LayoutStatusNetworkErrorBinding((ConstraintLayout) rootView, btnRefresh,
          tvNetworkError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
