package support.utils.commontools.utils

import android.util.Log

/**
 * The library's log: debug lines only once installed with debug on, errors always.
 */
object MyLog {

    /**
     * Off until install(true), so debug lines are dropped by default.
     */
    private var debug = false

    fun install(debug: Boolean) {
        this.debug = debug
    }

    fun d(tag: String, msg: Any?) {
        // A null msg is logged as the text "null".
        if (debug) Log.d(tag, msg.toString())
    }

    fun e(tag: String, msg: Any?, tr: Throwable? = null) {
        Log.e(tag, msg.toString(), tr)
    }
}
