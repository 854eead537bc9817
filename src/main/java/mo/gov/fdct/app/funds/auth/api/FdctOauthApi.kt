package mo.gov.fdct.app.funds.auth.api

import io.reactivex.rxjava3.core.t_2

import mo.gov.fdct.app.funds.auth.data.AccessToken
import mo.gov.fdct.app.funds.auth.data.Profile

import retrofit2.b_2

import u4.c_2
import u4.e_2
import u4.f_2
import u4.i_2
import u4.o_2

// Domain
private const val OAUTH_PROFILE                 = "https://accounts.example/account/oauth/profile"
/**
 * Refresh and token exchange share this same endpoint and differ only in the grant type and the
 * fields sent.
 */
private const val OAUTH_REFRESH_TOKEN_URL       = "https://accounts.example/account/oauth/token"
private const val OAUTH_TOKEN                   = "https://accounts.example/account/oauth/token"

// Account
private const val CLIENT_ID = "YOUR_CLIENT_ID"
private const val CLIENT_SECRET = "YOUR_CLIENT_SECRET"

/**
 * The refresh call defaults the client credentials and grant type, so callers pass only the
 * refresh token. The code exchange must be given every credential except the grant type.
 */
interface FdctOauthApi{
    @f_2(OAUTH_PROFILE)
    fun getProfile(@i_2("Authorization") authorization : String) : t_2<Profile>

    @e_2
    @o_2(OAUTH_REFRESH_TOKEN_URL)
    fun getRefreshToken(@c_2("client_id") clientId : String = CLIENT_ID, @c_2("client_secret") clientSecret : String = CLIENT_SECRET, @c_2("refresh_token") refreshToken : String, @c_2("grant_type") grantType : String = "refresh_token") : b_2<AccessToken>

    @e_2
    @o_2(OAUTH_TOKEN)
    fun getToken(@c_2("client_id") clientId : String, @c_2("client_secret") clientSecret : String, @c_2("redirect_uri")redirectUri : String, @c_2("code")code : String, @c_2("grant_type")grantType : String = "authorization_code") : t_2<AccessToken>
}
