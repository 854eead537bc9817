package support.utils.commontools.gilde;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.coorchice.library.ImageEngine;
import com.coorchice.library.image_engine.Engine;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Adapts Glide to the image engine interface: load fetches a URL with the stored context and
 * passes the decoded drawable to the engine's callback.
 */
public class GlideEngine implements Engine {
    private Context context;

    public GlideEngine(Context context) {
        this.context = context;
    }

    @Override
    public void load(String url, final ImageEngine.Callback callback) {
        Glide
                .with(context)
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        callback.onCompleted(resource);
                    }
                });
    }
}
