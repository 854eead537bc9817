/*
 * Resolves resources and strings through the activity that AppManager reports as current, falling
 * back to the Application held in mApplication. The two register functions feed shared state:
 * activity create and destroy callbacks add and remove entries in AppManager, and process start
 * and stop update isForeground and post an AppEvent on RxBus. mApplication must be assigned before
 * the resource helpers or iDataStoreRx are used, and the register functions are meant to be called
 * once on that Application.
 */
package support.utils.commontools.extensions

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Bundle

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.rxjava3.RxPreferenceDataStoreBuilder
import androidx.datastore.rxjava3.RxDataStore
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import support.utils.commontools.bus.AppEvent
import support.utils.commontools.bus.ILifecycleEventObserver
import support.utils.commontools.bus.RxBus
import support.utils.commontools.manager.AppManager

/**
 * Written only by the observer in registerApplicationLifecycle, so it stays false until that
 * function has run and the process reaches ON_START.
 */
var isForeground = false

/**
 * Must be assigned before getResource, getString or iDataStoreRx are used, or an
 * UninitializedPropertyAccessException is thrown.
 */
lateinit var mApplication: Application

//获取版本号名称
fun Context.getAppVersionName(): String {
    //获取包管理器
    val pm = packageManager
    //获取包信息
    val packageInfo = pm.getPackageInfo(packageName, 0)
    //返回版本号
    return packageInfo.versionName
}

fun getColor(@ColorRes resId: Int) = getResource().getColor(resId)

fun getDimen(@DimenRes resId: Int) = getResource().getDimension(resId)

/**
 * Built once, on first read, over a preferences file named "data". Reading it before mApplication
 * is assigned throws.
 */
val iDataStoreRx: RxDataStore<Preferences> by lazy { RxPreferenceDataStoreBuilder(mApplication, "data").build() }

/**
 * Prefers the current activity's Resources so its configuration applies, and uses the
 * application's Resources when AppManager returns null.
 */
fun getResource(): Resources = AppManager.currentActivity()?.resources ?: mApplication.resources

/**
 * 获取状态栏高度
 **/
fun Context.getStatusBarHeight(): Int = resources.getIdentifier("status_bar_height", "dimen", "android")
    .let { if (it > 0) resources.getDimensionPixelSize(it) else 0 }


/**
 * Uses the same activity-then-application fallback as getResource. The args are spread as format
 * arguments, so with none the plain string comes back.
 */
fun getString(@StringRes resId: Int, vararg args: Any): String =
    AppManager.currentActivity()?.getString(resId, *args)
        ?: mApplication.getString(resId, *args)

/**
 * 监听activity的生命周期
 */
fun Application.registerActivityLifecycle() {
    // Each activity is added on create and removed on destroy, so AppManager's list tracks
    // activities that have been created and not yet destroyed.
    this.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            AppManager.addActivity(activity)
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}


        override fun onActivityDestroyed(activity: Activity) {
            AppManager.removeActivity(activity)
        }
    })
}


/**
 * 监听整个应用的生命周期
 */
fun Application.registerApplicationLifecycle() {
    ProcessLifecycleOwner.get().lifecycle.addObserver(object : ILifecycleEventObserver {
        override fun onStateChanged(event: Lifecycle.Event) {
            // Only the process start and stop events are handled. ProcessLifecycleOwner sends
            // ON_START when the first activity starts and ON_STOP, after a short delay, once the
            // last one stops.
            when (event) {
                Lifecycle.Event.ON_START -> {
                    isForeground = true
                    // The flag is set before posting, so subscribers that read isForeground see
                    // the new value.
                    RxBus.post(AppEvent(true))
                }
                Lifecycle.Event.ON_STOP -> {
                    isForeground = false
                    RxBus.post(AppEvent(false))
                }
                else -> {}
            }
        }
    })
}
