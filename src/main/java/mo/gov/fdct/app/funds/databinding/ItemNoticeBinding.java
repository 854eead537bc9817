/*
 * Holds typed references to the views of one notice row, looked up once by id so an adapter can
 * set the title, content, date and unread dot without searching the row again. inflate builds the
 * row from R.layout.item_notice and hands its root to bind, and bind also works on a row inflated
 * elsewhere. bind checks the required children in a fixed order and throws a NullPointerException
 * naming the first missing id, so an incomplete layout fails when bound, not later when a field is
 * used. rootView and rootLayout hold the same LinearLayout.
 */
package mo.gov.fdct.app.funds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mo.gov.fdct.app.R;

/**
 * View binding for R.layout.item_notice: one message row with its unread dot.
 */
public final class ItemNoticeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed only as View, so callers can change visibility and other View properties but nothing
   * specific to the widget behind it.
   */
  @NonNull
  public final View redDot;

  /**
   * Same object as rootView; NoticeFragment puts the row's click listener on it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the references without checks; bind is the usual caller and has already confirmed each
   * view exists.
   */
  public ItemNoticeBinding(@NonNull LinearLayout rootView, @NonNull View redDot,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvContent, @NonNull TextView tvDate,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.redDot = redDot;
    this.rootLayout = rootLayout;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build LayoutParams from, so the row root's
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards when asked; a null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.item_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still holding the view being sought, and the code
    // after the block names that id. For example, if tv_date is absent, red_dot and tv_content
    // pass and the message names tv_date.
    missingId: {
      id = R.id.red_dot;
      // The search runs below the root, so the dot must be a descendant of the row.
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      // The root carries this id, so the field is the root itself.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemNoticeBinding((LinearLayout) rootView, redDot, rootLayout, tvContent, tvDate,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
