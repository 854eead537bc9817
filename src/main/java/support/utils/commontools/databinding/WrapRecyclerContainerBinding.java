/*
 * Wraps a layout whose root is itself a FrameLayout: inflate creates it, and bind exposes that one
 * view both as root and as container, with no child lookups and so no missing-view check.
 */
package support.utils.commontools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import support.utils.commontools.R;

public final class WrapRecyclerContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private WrapRecyclerContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrapRecyclerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrapRecyclerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wrap_recycler_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrapRecyclerContainerBinding bind(@NonNull View rootView) {
    // The explicit check means a null argument, passed despite the annotation, is reported with
    // the parameter name rather than failing on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and rootView are the same object, so children added to container go directly under
    // the root.
    FrameLayout container = (FrameLayout) rootView;

    return new WrapRecyclerContainerBinding((FrameLayout) rootView, container);
  }
}
