package support.utils.commontools.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import support.utils.commontools.manager.AppManager

/**
 * An intent extra of the activity, read on first use; null when it is missing.
 */
fun <T> Activity.intentExtras(name: String): Lazy<T?> = lazy {
    // The cast is unchecked, so a wrong type fails with ClassCastException where the value is
    // used, not here.
    @Suppress("UNCHECKED_CAST")
    intent.extras?.get(name) as T?
}

/**
 * An intent extra of the activity, read on first use, or the default when it is missing.
 */
fun <T> Activity.intentExtras(name: String, default: T): Lazy<T> = lazy {
    // The default is also used when the stored value is null.
    @Suppress("UNCHECKED_CAST")
    intent.extras?.get(name) as T? ?: default
}

fun Context.startForActivity(intent: Intent) = startActivity(intent)

fun Fragment.startForActivity(intent: Intent) = startActivity(intent)

/**
 * Starts the intent from the current activity, or from the application in a new task.
 */
fun Intent.startForActivity() {
    // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK.
    AppManager.currentActivity()?.startActivity(this)
        ?: mApplication.startActivity(addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
