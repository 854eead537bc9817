package support.utils.commontools.utils

import okhttp3.logging.HttpLoggingInterceptor

/**
 * OkHttp's request and response log, written through MyLog.
 */
class HttpLog : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        // Goes through MyLog.d, so OkHttp's log stays silent unless MyLog was installed with debug
        // on.
        MyLog.d("HttpLog", message)
    }
}
