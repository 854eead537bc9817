package mo.gov.fdct.app.funds.api

import mo.gov.fdct.app.funds.api.api.FdctApi
import mo.gov.fdct.app.funds.api.api.FdctFundsApi
import mo.gov.fdct.app.funds.api.api.FdctXmlApi
import mo.gov.fdct.app.funds.auth.api.FdctOauthApi
import mo.gov.fdct.app.funds.auth.interceptor.AuthInterceptor

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.simpleframework.xml.core.Persister

import com.google.gson.Gson

import calladapter.CallAdapterFactory

import converter.ConverterFactory

import jsonconverter.JsonConverterFactory

import retrofit2.Retrofit

import xmlconverter.XmlConverterFactory

import support.utils.commontools.utils.HttpLog

object RetrofitFactory {
    /**
     * Each access builds a new client. Each lazy Retrofit reads it once, so the two instances get
     * separate clients.
     */
    private val okHttpClient: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()
            // Network interceptors run after AuthInterceptor, in the order added. The logger
            // therefore sees the trace header and auth changes.
            builder.addNetworkInterceptor(LifeStreamInterceptor())
            builder.addInterceptor(AuthInterceptor())
            builder.addNetworkInterceptor(HttpLoggingInterceptor(HttpLog()).setLevel(HttpLoggingInterceptor.Level.BODY))
            return builder.build()
        }

    /**
     * Converters are tried in order: ConverterFactory first, Gson only for types it declines.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("https://apps.portal.example/samsApi/")
            .addConverterFactory(ConverterFactory())
            .addConverterFactory(JsonConverterFactory(Gson()))
            .addCallAdapterFactory(CallAdapterFactory())
            .client(okHttpClient)
            .build()
    }

    private val retrofitXml: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("https://www.portal.example")
            .addConverterFactory(XmlConverterFactory(Persister()))
            .addCallAdapterFactory(CallAdapterFactory())
            .client(okHttpClient)
            .build()
    }

    /**
     * Each call builds a new proxy from the shared instance.
     */
    fun <T> create(apiClass: Class<T>): T = retrofit.create(apiClass)

    fun <T> createXml(apiClass: Class<T>): T = retrofitXml.create(apiClass)

    val fdctApi: FdctApi
        get() = create(FdctApi::class.java)

    val fdctFundsApi: FdctFundsApi
        get() = create(FdctFundsApi::class.java)

    /**
     * Unlike apiStoreXml, this uses the JSON instance and its samsApi base URL.
     */
    val apiStore: FdctXmlApi
        get() = RetrofitFactory.create(FdctXmlApi::class.java)

    val apiStoreXml: FdctXmlApi
        get() = createXml(FdctXmlApi::class.java)

    val fdctOauthApi: FdctOauthApi
        get() = create(FdctOauthApi::class.java)
}
