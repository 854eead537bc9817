/*
 * Declares account-side Retrofit endpoints for reading and editing a personal or unit profile,
 * uploading a head image, changing a password and searching units, all at absolute URLs. Several
 * calls take fuid as a query value, while the upload places it in a path segment.
 */
package mo.gov.fdct.app.funds.api.api

import io.reactivex.rxjava3.core.Observable

import mo.gov.fdct.app.funds.api.data.Pageable
import mo.gov.fdct.app.funds.auth.data.Profile
import mo.gov.fdct.app.funds.auth.data.UnitAccountBody
import mo.gov.fdct.app.funds.auth.data.UnitWorking
import mo.gov.fdct.app.funds.auth.data.UpdateProfileBody

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * getProfile is overloaded: both overloads hit the same URL, and only the second sends an
 * Authorization header, whose value the caller passes in. editPassword takes a plain string map as
 * its body. searchUnit gives page and size no defaults, unlike the paged calls in FdctApi.
 */
interface FdctFundsApi {

    /** 获取用户信息 */
    @GET("https://apps.portal.example/account/app/api/user/data")
    fun getProfile(): Observable<Profile>

    /** 获取用户信息 */
    @GET("https://apps.portal.example/account/app/api/user/data")
    fun getProfile(
        @Header("Authorization") authorization: String
    ): Observable<Profile>

    /** 个人信息上传 */
    @POST("https://apps.portal.example/account/app/api/personAccount/update")
    fun updateProfile(
        @Body value: UpdateProfileBody,
        @Query("fuid") fuid: String
    ): Observable<Profile>

    /**
     * Multipart upload: file is sent as the part, fuid fills the path placeholder, and width and
     * height go in the query.
     */
    @Multipart
    @POST("https://apps.portal.example/account/app/api/user/headSculpture/upload/{fuid}")
    fun uploadAvater(
        @Path("fuid") fuid: String,
        @Query("width") width: Int,
        @Query("height") height: Int,
        @Part file: MultipartBody.Part // 头像文件
    ): Observable<String>

    /** 机构账户编辑 */
    @POST("https://apps.portal.example/account/app/api/unitAccount/save")
    fun updateUnitAccount(
        @Body value: UnitAccountBody,
        @Query("fuid") fuid: String
    ): Observable<Profile>

    /** 密码修改 */
    @POST("https://apps.portal.example/account/app/api/unit/update/password")
    fun editPassword(@Body value: Map<String, String>): Observable<String>

    /** 单位搜索 */
    @POST("https://apps.portal.example/account/app/api/unit/search")
    fun searchUnit(
        @Query("keyword") keyword: String,
        @Query("type") type: String,
        @Query("fuid") fuid: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<Pageable<UnitWorking>>

}
