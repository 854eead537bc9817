package support.utils.commontools.gilde;

import androidx.annotation.NonNull;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options, as handed to GlideApp's requests.
 */
public final class GlideOptions extends RequestOptions {

  @NonNull
  public static GlideOptions circleCropTransform() {
    // The cast holds because circleCrop returns this same unlocked GlideOptions instance.
    return (GlideOptions) new GlideOptions().circleCrop();
  }
}
