/*
 * Builds the shared Retrofit instances for the API interfaces: one that reads plain text and JSON,
 * and one that reads XML. Each gets its own OkHttp client from the okHttpClient getter. Callers
 * get interface proxies through create, createXml or the properties below, and every read of a
 * property makes a new proxy.
 */
package mo.gov.fdct.app.funds.api

import mo.gov.fdct.app.funds.api.api.FdctApi
import mo.gov.fdct.app.funds.api.api.FdctFundsApi
import mo.gov.fdct.app.funds.api.api.FdctXmlApi
import mo.gov.fdct.app.funds.auth.api.FdctOauthApi
import mo.gov.fdct.app.funds.auth.interceptor.AuthInterceptor

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.simpleframework.xml.core.Persister

import com.google.gson.Gson

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

import retrofit2.converter.scalars.ScalarsConverterFactory

import retrofit2.converter.gson.GsonConverterFactory

import retrofit2.Retrofit

import retrofit2.converter.simplexml.SimpleXmlConverterFactory

import support.utils.commontools.utils.HttpLog

object RetrofitFactory {
    /**
     * This is a getter, so each read builds a new client, and each lazy Retrofit reads it once.
     * Application interceptors run in the order added on the way out and in reverse on the way
     * back. NullResponseInterceptor therefore swaps an empty body before AuthInterceptor and the
     * URL rewriter see the response.
     */
    private val okHttpClient: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()
            // First, so every later interceptor and the logger see the api.server address.
            builder.addInterceptor { it.proceed(it.request().newBuilder().url(localUrl(it.request().url.toString())).build()) }
            builder.addNetworkInterceptor(LifeStreamInterceptor())
            builder.addInterceptor(AuthInterceptor())
            builder.addInterceptor(NullResponseInterceptor())
            // As a network interceptor added after the trace interceptor, it logs requests with
            // the X-B3-TraceId header and with full bodies. It logs an empty body before
            // NullResponseInterceptor replaces it.
            builder.addNetworkInterceptor(HttpLoggingInterceptor(HttpLog()).setLevel(HttpLoggingInterceptor.Level.BODY))
            return builder.build()
        }

    /**
     * The scalars converter comes before Gson so that String and primitive types are read as raw
     * text. Gson accepts any type and would otherwise take them.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("https://apps.portal.example/samsApi/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }

    private val retrofitXml: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("https://www.portal.example")
            .addConverterFactory(SimpleXmlConverterFactory.create(Persister()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * With the system property api.server set (e.g. http://127.0.0.1:8089), the URL goes to that
     * server, keeping path and query; without it, or for a URL that is not http(s), it stays.
     */
    fun localUrl(url: String): String {
        val server = System.getProperty("api.server")?.toHttpUrlOrNull() ?: return url
        // Only scheme, host and port change, and path, query and fragment stay. When the property
        // names no port, server.port is the default for its scheme, for example 80 for http.
        return url.toHttpUrlOrNull()?.newBuilder()?.scheme(server.scheme)?.host(server.host)?.port(server.port)?.build()?.toString() ?: url
    }

    fun <T> create(apiClass: Class<T>): T = retrofit.create(apiClass)

    fun <T> createXml(apiClass: Class<T>): T = retrofitXml.create(apiClass)

    val fdctApi: FdctApi
        get() = create(FdctApi::class.java)

    val fdctFundsApi: FdctFundsApi
        get() = create(FdctFundsApi::class.java)

    /**
     * Builds FdctXmlApi through the plain-text and JSON Retrofit, while apiStoreXml builds it
     * through the XML one.
     */
    val apiStore: FdctXmlApi
        get() = RetrofitFactory.create(FdctXmlApi::class.java)

    val apiStoreXml: FdctXmlApi
        get() = createXml(FdctXmlApi::class.java)

    val fdctOauthApi: FdctOauthApi
        get() = create(FdctOauthApi::class.java)
}
