package support.utils.commontools.gilde;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.GeneratedAppGlideModule;
import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.h_2;

import f0.n_2;

import java.io.File;

import m0.l_2;

import z.r_2;

/**
 * Static entry points that return request managers cast to GlideRequests; each with overload picks
 * the lifecycle the loads are tied to.
 */
public final class GlideApp {
  /**
   * Enables hardware bitmaps.
   */
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void enableHardwareBitmaps() {
    r_2 configState = r_2.a();
    l_2.a();
    // Sets the flag on the shared state returned by r_2.a(), so it affects every later load in the
    // process.
    configState.f.set(true);
  }

  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) c_2.d(activity).e(activity);
  }

  @Deprecated
  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) c_2.d(fragment.getActivity()).f(fragment);
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    return (GlideRequests) c_2.d(context).g(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull android.view.View view) {
    // Binds the request to the fragment holding the view, else to its activity,
    // else to the application context.
    n_2 retriever = c_2.d(view.getContext());
    h_2 requestManager;
    // When l_2.g() is true, or no activity is found, loads fall back to the application context
    // and are not tied to any screen lifecycle.
    if (!l_2.g()) {
      if (view.getContext() == null) {
        throw new NullPointerException("Unable to obtain a request manager for a view without a Context");
      }
      Activity activity = n_2.a(view.getContext());
      if (activity != null) {
        androidx.fragment.app.Fragment supportFragment = null;
        Fragment frameworkFragment = null;
        if (activity instanceof FragmentActivity) {
          FragmentActivity fragmentActivity = (FragmentActivity) activity;
          ArrayMap<View, androidx.fragment.app.Fragment> supportFragments = retriever.f;
          // The map is shared on the retriever, so it is cleared before filling and again after
          // use to avoid keeping stale fragments and views.
          supportFragments.clear();
          n_2.c(supportFragments, fragmentActivity.getSupportFragmentManager().getFragments());
          View content = fragmentActivity.findViewById(android.R.id.content);
          // Walks up from the view toward the content view, stopping at the first ancestor owned
          // by a fragment or when the parent is no longer a View.
          for (; !view.equals(content); view = (View) view.getParent()) {
            supportFragment = supportFragments.get(view);
            if (supportFragment != null || !(view.getParent() instanceof View)) {
              break;
            }
          }
          supportFragments.clear();
          requestManager = supportFragment != null
              ? retriever.h(supportFragment) : retriever.i(fragmentActivity);
        } else {
          ArrayMap<View, Fragment> frameworkFragments = retriever.g;
          frameworkFragments.clear();
          // Same search for framework fragments, used when the activity is not a FragmentActivity.
          retriever.b(activity.getFragmentManager(), frameworkFragments);
          View content = activity.findViewById(android.R.id.content);
          for (; !view.equals(content); view = (View) view.getParent()) {
            frameworkFragment = frameworkFragments.get(view);
            if (frameworkFragment != null || !(view.getParent() instanceof View)) {
              break;
            }
          }
          frameworkFragments.clear();
          requestManager = frameworkFragment == null
              ? retriever.e(activity) : retriever.f(frameworkFragment);
        }
      } else {
        requestManager = retriever.g(view.getContext().getApplicationContext());
      }
    } else {
      requestManager = retriever.g(view.getContext().getApplicationContext());
    }
    return (GlideRequests) requestManager;
  }

  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) c_2.d(activity).i(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull androidx.fragment.app.Fragment fragment) {
    return (GlideRequests) c_2.d(fragment.getContext()).h(fragment);
  }

  private GlideApp() {
    // Won't be called.
  }

  /**
   * Get a singleton.
   */
  @NonNull
  public static c_2 get(@NonNull Context context) {
    return c_2.a(context);
  }

  /**
   * Retrieves the cache directory where images are cached on disk.
   *
   * @param context a context
   * @return a file representing the cache directory, or null
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    return c_2.c(context, "image_manager_disk_cache");
  }

  /**
   * Retrieves a directory within Glide's cache directory where images are cached on disk.
   *
   * @param context a context
   * @param cacheName name of the cache directory
   * @return a file representing the cache directory, or null
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
    return c_2.c(context, cacheName);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(@NonNull Context context,
      @NonNull d_2 builder) {
    GeneratedAppGlideModule module = c_2.b(context);
    synchronized (c_2.class) {
      // Any existing instance is torn down first so the new builder fully replaces it; locking on
      // c_2.class keeps a concurrent get from seeing a half-built instance.
      if (c_2.r != null) {
        tearDown();
      }
      c_2.e(context, builder, module);
    }
  }

  @Deprecated
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(c_2 glide) {
    synchronized (c_2.class) {
      if (c_2.r != null) {
        tearDown();
      }
      // Installs the given instance directly as the shared one after tearing down the old.
      c_2.r = glide;
    }
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDown() {
    c_2.f();
  }
}
