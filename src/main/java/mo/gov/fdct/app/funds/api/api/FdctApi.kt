/*
 * Declares Retrofit endpoints that each return an RxJava Observable. They cover base data, the
 * user profile, paged applications, messages, user search and device token registration. Every
 * path is an absolute URL, so it replaces any base URL set on the Retrofit instance. Kotlin
 * default arguments are filled in at the call site, so callers can pass only the identifying and
 * page values.
 */
package mo.gov.fdct.app.funds.api.api

import io.reactivex.rxjava3.core.Observable

import mo.gov.fdct.app.funds.api.data.Criteria
import mo.gov.fdct.app.funds.api.data.Pageable
import mo.gov.fdct.app.funds.auth.data.Profile
import mo.gov.fdct.app.funds.auth.data.UserSearch
import mo.gov.fdct.app.funds.message.data.MessageData
import mo.gov.fdct.app.funds.project.data.FundsBaseData
import mo.gov.fdct.app.funds.project.data.ResearchApplication

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface FdctApi {

    @GET("https://apps.portal.example/samsApi/api/v1/app/base/data")
    fun fundsBaseData(
        @Query("accountType") accountType: String,
    ): Observable<FundsBaseData>

    @POST("https://apps.portal.example/samsApi/api/v1/app/user/data")
    fun getProfile(
        @Header("Authorization") authorization: String,
    ): Observable<Profile>

    /**
     * Filters travel two ways. As query parameters, unitIds is repeated once per list entry and
     * left out when null. The body is a Criteria, which defaults to an empty one with every field
     * null. Passing sort as null drops it from the query.
     */
    @POST("https://apps.portal.example/samsApi/api/v1/app/applications")
    fun getApplications(
        @Query("fuid") fuid: String,
        @Query("page") page: Int,
        @Query("size") size: Int = 20,
        @Query("sort") sort: String? = "applicantTime:desc",
        @Query("unitIds") unitIds: List<String>? = null,
        @Body criteria: Criteria = Criteria(),
    ): Observable<Pageable<ResearchApplication>>

    /**
     * appNo is optional, and when it is null Retrofit leaves it out of the query.
     */
    @GET("https://apps.portal.example/samsApi/api/v1/app/user/message/count")
    fun messageCount(
        @Query("fuid") fuid: String,
        @Query("appNo") appNo: String? = null,
    ): Observable<Int>

    @GET("https://apps.portal.example/samsApi/api/v1/app/user/message/read")
    fun messageRead(
        @Query("fuid") fuid: String,
        @Query("id") id: String,
    ): Observable<Boolean>

    @POST("https://apps.portal.example/samsApi/api/v1/app/user/message/allToRead")
    fun messageReadAll(
        @Query("fuid") fuid: String,
        @Query("read") read: Boolean,
    ): Observable<Boolean>

    /**
     * appNo comes first yet has a default, so callers that omit it must name fuid and page.
     */
    @POST("https://apps.portal.example/samsApi/api/v1/app/user/message")
    fun loadMessage(
        @Query("appNo") appNo: String? = null,
        @Query("fuid") fuid: String,
        @Query("page") page: Int,
        @Query("size") size: Int = 20,
        @Query("sort") sort: String? = "sentTime:desc",
    ): Observable<Pageable<MessageData>>

    @POST("https://apps.portal.example/samsApi/api/v1/app/user/search")
    fun userSearch(
        @Query("fuid") fuid: String,
        @Query("language") language: String,
        @Query("name") name: String,
    ): Observable<List<UserSearch>>

    /**
     * platform defaults to ANDROID. The raw Response wrapper is returned so callers can read the
     * status code as well as the body.
     */
    @POST("https://apps.portal.example/subsidy/api/v1/devices/register")
    fun registerFirebaseToken(
        @Query("deviceId") deviceId: String,
        @Query("fuid") fuid: String,
        @Query("provider") provider: String,
        @Query("token") token: String,
        @Query("platform") platform: String = "ANDROID",
    ): Observable<Response<String>>

    @POST("https://apps.portal.example/subsidy/api/v1/devices/unregister")
    fun unRegisterFirebaseToken(
        @Query("deviceId") deviceId: String,
        @Query("fuid") fuid: String,
    ): Observable<Response<String>>

}
