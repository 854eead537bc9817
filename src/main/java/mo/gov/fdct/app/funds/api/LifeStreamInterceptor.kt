/*
 * Adds an X-B3-TraceId header to each outgoing request, made from "and" plus a random UUID with
 * its dashes removed, 35 chars in all.
 */
package mo.gov.fdct.app.funds.api

import java.util.UUID

import okhttp3.Interceptor
import okhttp3.Response

class LifeStreamInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(
            request.newBuilder()
                .addHeader("X-B3-TraceId", "and" + UUID.randomUUID().toString().replace("-".toRegex(), ""))
                .build()
        )
    }
}
