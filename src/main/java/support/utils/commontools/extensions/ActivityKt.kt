/*
 * Extension helpers for activities and fragments: exiting on a double back press, app foreground
 * and background callbacks from RxBus, snack-style toasts through IToast, and launching activities
 * for a result through the base activity's default launcher. The toast helpers read the screen's
 * binding, and the fragment variants only show while the fragment has a view. The lifecycle-bound
 * helpers tie their callbacks or subscriptions to an owner, so they stop along with it.
 */
package support.utils.commontools.extensions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import support.utils.commontools.R
import support.utils.commontools.activity.IBaseActivity
import support.utils.commontools.bus.AppEvent
import support.utils.commontools.bus.RxBus
import support.utils.commontools.fragment.IBaseFragment
import support.utils.commontools.snacktoast.IToast
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

@Suppress("UNUSED")
fun IBaseActivity<out ViewBinding>.doOnPressBackTwiceToExitApp(
    @StringRes toastText: Int,
    delayMillis: Long = 2000L,
    owner: LifecycleOwner = this,
) {
    // The first press shows the given string as a warning toast, and a second press within
    // delayMillis finishes the activity.
    this.pressBackTwiceToExitApp(delayMillis, owner) {
        showToast(getString(toastText))
    }
}

/**
 * 提供简短的方式来获取Activity
 */
inline val AppCompatActivity.context: AppCompatActivity
    get() = this

/**
 * 获取类的名称
 */
val AppCompatActivity.LOG_TAG: String
    inline get() = javaClass.simpleName

/**
 * 获取类的名称
 */
val Fragment.LOG_TAG: String
    inline get() = javaClass.simpleName

/**
 * 双击后退按钮退出应用程序
 */
@Suppress("UNUSED")
fun AppCompatActivity.pressBackTwiceToExitApp(
    delayMillis: Long = 2000L,
    owner: LifecycleOwner = this,
    onFirstBackPressed: () -> Unit,
) {
    // Registered with owner, so the dispatcher drops the callback when that owner is destroyed.
    onBackPressedDispatcher.addCallback(owner, object : OnBackPressedCallback(true) {
        /** 上次点击时间 */
        private var lastBackTime: Long = 0L

        override fun handleOnBackPressed() {
            val now = System.currentTimeMillis()
            // lastBackTime starts at 0, so the first press always takes this branch. For example,
            // with a delay of 2000, presses at 10000 and 11500 differ by 1500 and finish the
            // activity; presses exactly 2000 apart also finish it, because the check is strict.
            if (now - lastBackTime > delayMillis) {
                onFirstBackPressed()
                lastBackTime = now
            } else {
                finish()
            }
        }
    })
}

/**
 * 注册应用程序的前后台状态
 * @receiver LifecycleOwner
 * @param callback Function1<Boolean, Unit>
 */
@Suppress("UNUSED")
@SuppressLint("CheckResult")
inline fun LifecycleOwner.registerAppStatus(
    crossinline callback: (Boolean) -> Unit,
) {
    // The subscription is disposed at ON_DESTROY and delivers on the main thread, and any error is
    // dropped, which ends the stream silently.
    RxBus.toObservable(AppEvent::class.java).bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            callback(it.isAppVisible)
        }, {
            // 忽略错误
        })
}

@Suppress("UNUSED")
fun IBaseActivity<out ViewBinding>.showErrorToast(text: String?) {
    // Null text shows nothing.
    text ?: return
    IToast.with(binding)
        .setMessage(text)
        .setBackgroundResource(R.drawable.snack_bg)
        .showError()

}

@Suppress("UNUSED")
fun IBaseFragment<out ViewBinding>.showErrorToast(text: String?) {
    text ?: return
    // Skipped when the fragment has no view, for example before onCreateView or after its view is
    // destroyed.
    view?.let {
        IToast.with(binding)
            .setMessage(text)
            .setBackgroundResource(R.drawable.snack_bg)
            .showError()
    }
}

//处理toast的方法
@Suppress("UNUSED")
fun IBaseActivity<out ViewBinding>.showToast(text: String) {
    IToast.with(binding)
        .setMessage(text)
        .setBackgroundResource(R.drawable.snack_bg)
        .showWarning()
}

//处理toast的方法
@Suppress("UNUSED")
fun IBaseFragment<out ViewBinding>.showToast(text: String) {
    view?.let {
        IToast.with(binding)
            .setMessage(text)
            .setBackgroundResource(R.drawable.snack_bg)
            .showWarning()
    }
}

inline fun IBaseActivity<*>.startForActivityResult(
    intent: Intent,
    crossinline callback: (data: Intent) -> Unit,
) {
    // The callback is set before launch, so the result of this launch reaches it.
    setDefaultLauncherCallback {
        callback(it)
    }
    defaultLauncher.launch(intent)
}

@Suppress("UNUSED")
inline fun <reified T: Activity> IBaseActivity<*>.startForActivityResult(
    vararg pairs: Pair<String, Any?>,
    crossinline callback: (data: Intent) -> Unit
) {
    // bundleOf throws IllegalArgumentException for values of a type a Bundle cannot hold.
    val bundle = bundleOf(*pairs)
    val intent = Intent(this, T::class.java).putExtras(bundle)
    setDefaultLauncherCallback {
        callback(it)
    }
    defaultLauncher.launch(intent)
}
