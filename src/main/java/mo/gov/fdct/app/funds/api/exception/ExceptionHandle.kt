/*
 * Turns any throwable from a network call into an ApiException that carries a numeric code, a
 * string error code and a display message. handleException sorts exceptions by type. HTTP errors
 * have their error body parsed into ErrorResponse, and the other known failures map to an ERROR
 * value. Messages come from string resources named error_<code>, falling back to the raw code. A
 * 401 also broadcasts a token-invalid event on RxBus.
 */
package mo.gov.fdct.app.funds.api.exception

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

import javax.net.ssl.SSLHandshakeException

import mo.gov.fdct.app.R
import mo.gov.iam.gias.app.common.events.EventCode
import mo.gov.iam.gias.app.common.events.EventMessage

import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException

import retrofit2.HttpException

import support.utils.commontools.bus.RxBus
import support.utils.commontools.extensions.getString
import support.utils.commontools.extensions.mApplication
import support.utils.commontools.extensions.getResource
import support.utils.commontools.utils.MyLog

object ExceptionHandle {

    // Looks up the "error_<name>" string resource, falling back to the name itself
    private fun getErrorStringByName(name: String?): String? {
        if (name.isNullOrEmpty()) return null
        // getIdentifier gives 0 when no resource matches, so for example "PARSE_ERROR" resolves
        // error_PARSE_ERROR when it exists, otherwise stays "PARSE_ERROR".
        val id = getResource().getIdentifier("error_$name", "string", mApplication.packageName)
        return if (id > 0) getString(id) else name
    }

    class ApiException : Exception {
        var errorCode: String? = null
        var code: Int? = null
        var errorMessage: String? = null

        constructor(exception: HttpException) {
            // If errorBody() is null, json becomes null, Gson returns null, and the ?. chains
            // below fall back.
            var json: String? = "{}"
            try {
                json = exception.response()?.errorBody()?.string()
            } catch (e: Exception) {
                // keep the default body when it cannot be read
            }
            // An unparseable body becomes an empty ErrorResponse, so every field takes its
            // fallback.
            val errorResponse: ErrorResponse? = try {
                Gson().fromJson(json, ErrorResponse::class.java)
            } catch (e: Exception) {
                ErrorResponse()
            }
            code = exception.code()
            // The server's code field wins over errorCode; a 500 with neither gets the
            // error_not_error_code text followed by "500".
            errorCode = errorResponse?.code ?: errorResponse?.errorCode ?: "${getString(R.string.error_not_error_code)} $code"
            errorMessage = errorResponse?.message ?: errorResponse?.errorMsg ?: "${getString(R.string.error_not_error_code)} $errorCode"
            MyLog.d("ErrorBody localizedMessage", localizedMessage ?: "")
        }

        constructor() : super()

        /**
         * errorCode is set first so localizedMessage can resolve it; being the enum name, it
         * yields the resource text or that name.
         */
        constructor(throwable: Throwable, error: ERROR) {
            errorCode = error.toString()
            code = error.code
            errorMessage = localizedMessage ?: (throwable.message ?: (errorCode ?: code.toString()))
        }

        /**
         * Every read of localizedMessage, including the log and errorMessage above, goes through
         * this lookup on errorCode.
         */
        override fun getLocalizedMessage(): String? = getErrorStringByName(errorCode)
    }

    class ErrorResponse {
        var code: String? = null
        var errorCode: String? = null
        var errorMsg: String? = null
        var message: String? = null
    }

    /**
     * 约定异常
     */
    enum class ERROR constructor(val code: Int) {
        /**
         * 未知错误
         */
        UNKNOWN(1000),

        /**
         * 解析错误
         */
        PARSE_ERROR(1001),

        /**
         * 网络错误
         */
        NETWORK_ERROR(1002),

        /**
         * 协议出错
         */
        SSL_ERROR(1005),

        /**
         * 连接超时
         */
        TIMEOUT_ERROR(1006);
    }

    fun handleException(e: Throwable): ApiException {
        MyLog.e("APIError", "handleException", e)
        return when {
            // Exceptions already wrapped pass through unchanged, so handling one twice does not
            // wrap it again.
            e is ApiException -> e
            e is HttpException -> {
                // The 401 is still wrapped and returned; the event only notifies listeners of
                // TOKEN_INVALID.
                if (e.code() == 401) {
                    RxBus.post(EventMessage<Any>(EventCode.TOKEN_INVALID))
                }
                ApiException(e)
            }
            // Gson, org.json and java.text parse failures all share PARSE_ERROR (1001).
            e is JsonParseException || e is MalformedJsonException || e is JSONException || e is ParseException -> ApiException(e, ERROR.PARSE_ERROR)
            e is ConnectException || e is UnknownHostException -> ApiException(e, ERROR.NETWORK_ERROR)
            e is SSLHandshakeException -> ApiException(e, ERROR.SSL_ERROR)
            e is ConnectTimeoutException || e is SocketTimeoutException -> ApiException(e, ERROR.TIMEOUT_ERROR)
            else -> ApiException(e, ERROR.UNKNOWN)
        }
    }
}
