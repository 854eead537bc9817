/*
 * Declares Retrofit endpoints for an OAuth flow: exchanging an authorization code for an
 * AccessToken, refreshing that token, and fetching the user's Profile. Code exchange and profile
 * return RxJava Observables, while refresh returns a Retrofit Call.
 */
package mo.gov.fdct.app.funds.auth.api

import io.reactivex.rxjava3.core.Observable

import mo.gov.fdct.app.funds.auth.data.AccessToken
import mo.gov.fdct.app.funds.auth.data.Profile

import retrofit2.Call

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

// Domain
private const val OAUTH_PROFILE                 = "https://accounts.example/account/oauth/profile"
private const val OAUTH_REFRESH_TOKEN_URL       = "https://accounts.example/account/oauth/token"
/**
 * This is the same URL as the refresh endpoint, and the two requests differ by their grant_type
 * and fields.
 */
private const val OAUTH_TOKEN                   = "https://accounts.example/account/oauth/token"

// Account
private const val CLIENT_ID = "YOUR_CLIENT_ID"
private const val CLIENT_SECRET = "YOUR_CLIENT_SECRET"

interface FdctOauthApi{
    /**
     * Takes the whole header value, such as AccessToken.authorization, which is "Bearer " plus the
     * token.
     */
    @GET(OAUTH_PROFILE)
    fun getProfile(@Header("Authorization") authorization : String) : Observable<Profile>

    /**
     * Only refreshToken lacks a default, so Kotlin callers can pass just that argument by name.
     */
    @FormUrlEncoded
    @POST(OAUTH_REFRESH_TOKEN_URL)
    fun getRefreshToken(@Field("client_id") clientId : String = CLIENT_ID, @Field("client_secret") clientSecret : String = CLIENT_SECRET, @Field("refresh_token") refreshToken : String, @Field("grant_type") grantType : String = "refresh_token") : Call<AccessToken>

    @FormUrlEncoded
    @POST(OAUTH_TOKEN)
    fun getToken(@Field("client_id") clientId : String, @Field("client_secret") clientSecret : String, @Field("redirect_uri")redirectUri : String, @Field("code")code : String, @Field("grant_type")grantType : String = "authorization_code") : Observable<AccessToken>
}
