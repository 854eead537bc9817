/*
 * Replaces the body of a successful response that declares zero length with an empty JSON object,
 * so JSON converters after it get parsable text. Other responses pass through unchanged.
 */
package mo.gov.fdct.app.funds.api

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

import support.utils.commontools.utils.MyLog

class NullResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        val responseBody = response.body
        // A body of unknown length reports -1 here, so only a body that declares zero length is
        // replaced.
        if (responseBody != null && responseBody.contentLength() == 0L) {
            val code = response.code
            if (code in 200..299) {
                val contentType = "application/json".toMediaType()
                val newResponseBody: ResponseBody = "{}".toResponseBody(contentType)
                MyLog.d("NullResponseInterceptor", "設置默認返回 $contentType")
                response = response.newBuilder()
                    .body(newResponseBody)
                    .build()
            }
        }
        return response
    }
}
