/*
 * Binds the tab that lists the user's projects. It holds a LinearLayout root, the near-year
 * button, the LinearLayout that holds the year buttons, and the RecyclerView. inflate builds the
 * layout and passes its root to bind. bind finds the three children in that order and throws
 * NullPointerException naming the first id it cannot find.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;

import mo.gov.fdct.app.R;

/**
 * View binding for R.layout.fragment_project_mine: the year buttons (ll_container, from the
 * included layout_info_header) above the project list.
 */
public final class FragmentProjectMineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found by its own id, even though it may sit inside the header container held in llContainer.
   */
  @NonNull
  public final SuperTextView btnNearYear;

  /**
   * Typed as LinearLayout; if the view with this id is of another type, the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentProjectMineBinding(@NonNull LinearLayout rootView,
      @NonNull SuperTextView btnNearYear, @NonNull LinearLayout llContainer,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnNearYear = btnNearYear;
    this.llContainer = llContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards when asked; a null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.fragment_project_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is btn_near_year, ll_container, recyclerView. For example, if ll_container is
    // missing, id is R.id.ll_container when the block exits, and the list is never searched.
    missingId: {
      id = R.id.btn_near_year;
      SuperTextView btnNearYear = ViewBindings.findChildViewById(rootView, id);
      if (btnNearYear == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The arguments follow field order: button, container, list. The cast requires a
      // LinearLayout root.
      return new FragmentProjectMineBinding((LinearLayout) rootView, btnNearYear, llContainer,
          recyclerView);
    }
    // id is whichever lookup last returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
