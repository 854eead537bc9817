package support.utils.commontools.extensions

import android.content.Intent

/**
 * Receives the data an activity started through IBaseActivity.defaultLauncher returns with RESULT_OK.
 */
fun interface StartForResultCallback {
    /**
     * data is never null: a result with no data arrives as an empty Intent.
     */
    fun onResult(data: Intent)
}
