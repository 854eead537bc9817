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

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;



/**
 * Static entry points that return Glide request managers; each with overload picks
 * the lifecycle the loads are tied to.
 */
public final class GlideApp {
  /**
   * Enables hardware bitmaps.
   */
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void enableHardwareBitmaps() {
    // Sets the flag on Glide's shared state, so it affects every later load in the process.
    Glide.enableHardwareBitmaps();
  }

  @NonNull
  public static RequestManager with(@NonNull Activity activity) {
    return Glide.with(activity);
  }

  @Deprecated
  @NonNull
  public static RequestManager with(@NonNull Fragment fragment) {
    return Glide.with(fragment);
  }

  @NonNull
  public static RequestManager with(@NonNull Context context) {
    return Glide.with(context);
  }

  @NonNull
  public static RequestManager with(@NonNull android.view.View view) {
    // Binds the request to the fragment holding the view, else to its activity,
    // else to the application context.
    return Glide.with(view);
  }

  @NonNull
  public static RequestManager with(@NonNull FragmentActivity activity) {
    return Glide.with(activity);
  }

  @NonNull
  public static RequestManager with(@NonNull androidx.fragment.app.Fragment fragment) {
    return Glide.with(fragment);
  }

  private GlideApp() {
    // Won't be called.
  }

  /**
   * Get a singleton.
   */
  @NonNull
  public static Glide get(@NonNull Context context) {
    return Glide.get(context);
  }

  /**
   * Retrieves the cache directory where images are cached on disk.
   *
   * @param context a context
   * @return a file representing the cache directory, or null
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    return Glide.getPhotoCacheDir(context);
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
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(@NonNull Context context,
      @NonNull GlideBuilder builder) {
    // Glide.init tears down any existing instance first, so the new builder fully replaces it.
    Glide.init(context, builder);
  }

  @Deprecated
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(Glide glide) {
    // Installs the given instance directly as the shared one after tearing down the old.
    Glide.init(glide);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDown() {
    Glide.tearDown();
  }
}
