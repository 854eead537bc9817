/*
 * Extension helpers that load images into an ImageView through Glide and turn view clicks into an
 * Rx stream. The click stream keeps only the first click in each 500 ms window, completes when the
 * owner reaches ON_DESTROY, and delivers on the Android main thread.
 */
package support.utils.commontools.extensions

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.jakewharton.rxbinding4.view.clicks
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import support.utils.commontools.R
import support.utils.commontools.gilde.GlideApp
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Loads a drawable resource with no placeholder and no scaling option.
 */
fun ImageView.doLoadImage(@DrawableRes resId: Int) {
    GlideApp.with(this).load(resId).into(this)
}
/**
 * Shows R.drawable.img_holder until the image at this path has loaded.
 */
fun ImageView.doLoadImage(path: String) {
    GlideApp.with(this)
        .load(path)
        .placeholder(R.drawable.img_holder)
        .into(this)
}
/**
 * Like the path overload, but scales the image with fitCenter.
 */
fun ImageView.doLoadImageFix(path: String) {
    GlideApp.with(this)
        .load(path)
        .placeholder(R.drawable.img_holder)
        .fitCenter()
        .into(this)
}
/**
 * RxJava防抖动点击
 */
fun View.doOnDebouncingClick(
        owner: LifecycleOwner,
): Observable<Unit> = clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
        .bindUntilEvent(owner, Lifecycle.Event.ON_DESTROY)
        .observeOn(AndroidSchedulers.mainThread())
