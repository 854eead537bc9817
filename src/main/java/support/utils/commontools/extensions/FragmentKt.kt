/*
 * Starts an intent for a result through the host activity's default launcher, setting the callback
 * on that activity just before launching it.
 */
package support.utils.commontools.extensions

import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import support.utils.commontools.activity.IBaseActivity

/**
 *
 * 默认使用activity.defaultLauncher进行页面跳转
 */
fun Fragment.startForActivityResult(intent: Intent, callback: (Intent) -> Unit) {
    // When there is no host, or it is another activity type, the call does nothing.
    if (null != activity && activity is IBaseActivity<*>) {
        (activity as IBaseActivity<*>).setDefaultLauncherCallback(StartForResultCallback {
            callback.invoke(it)
        })
        (activity as IBaseActivity<*>).defaultLauncher.launch(intent)
    }
}
