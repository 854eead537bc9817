/*
 * Attaches the stored access token as an Authorization header to outgoing OkHttp requests, and
 * renews that token through the refresh-token call when it has passed its expiry time or the
 * server answers 401. intercept skips all token handling for "oauth/token" paths and for
 * logged-out users. It checks expiry under a lock on the interceptor. refreshToken locks the same
 * monitor, saves the new token through UserProfileManager and then re-signs the request. When
 * renewal cannot happen, the request goes out without a header added here.
 */
package mo.gov.fdct.app.funds.auth.interceptor

import java.util.Calendar

import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.auth.data.AccessToken
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly

import support.utils.commontools.extensions.isAnyNotNULL
import support.utils.commontools.utils.MyLog

/**
 * 自动认证的拦截器
 */
class AuthInterceptor : Interceptor {
    /**
     * Header name used by authorizationRequest.
     */
    private val Authorization = "Authorization"

    @Synchronized
    private fun refreshToken(original: Request, accessToken: AccessToken): Request {
        // Without a refresh token the token cannot be renewed, so the request is returned
        // unchanged.
        if (null == accessToken.refresh_token) {
            return original
        }
        // 刷新Token
        val refreshTokenResult =
            RetrofitFactory.fdctOauthApi.getRefreshToken(refreshToken = accessToken.refresh_token)
                .execute()
        if (refreshTokenResult.isSuccessful) {
            var latestToken = accessToken
            // If the body is null, latestToken stays the old token and the request is signed with
            // it.
            refreshTokenResult.body()?.let {
                it.valid()
                // The token itself is not written to the log
                MyLog.d("HttpLogInfoAsa", "更新：")
                // blockingGet waits for the write, so a later getAccessToken returns the new
                // token.
                UserProfileManager.doWriteToken(it).blockingGet()
                latestToken = it
            }
            return authorizationRequest(original, latestToken)
        }
        // Both branches only log; any failed refresh falls through to the unsigned original.
        if (refreshTokenResult.code() == 401) {
            MyLog.e("HttpLogInfoAsa", "refreshTokenResult.code() == 401")
        } else {
            MyLog.e("HttpLogInfoAsa", "refreshTokenResult.code() == " + refreshTokenResult.code())
        }
        return original
    }

    /**
     * header() replaces any existing Authorization value. A null token yields a plain copy.
     */
    private fun authorizationRequest(original: Request, accessToken: AccessToken?): Request {
        val builder = original.newBuilder()
        accessToken?.let {
            builder.header(Authorization, it.authorization)
        }
        return builder.build()
    }

    private fun ignoreAuthURL(path: String): Boolean {
        val ignoreURLList = mutableListOf<String>().also {
            it.add("oauth/token")
        }
        // This is a substring match anywhere in the path, so "/x/oauth/token/y" is also skipped.
        return ignoreURLList.firstOrNull { path.indexOf(it, 0) > -1 }.isAnyNotNULL()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()
        val path = original.url.toUrl().path

        val request = if (!ignoreAuthURL(path) && UserProfileManager.isLogin()) {
            synchronized(this) {
                val accessToken = UserProfileManager.getAccessToken()
                accessToken?.apply {
                    // expires_in is compared with epoch milliseconds, so it must hold an absolute
                    // expiry time in ms.
                    if (expires_in < Calendar.getInstance().timeInMillis) {
                        MyLog.d("HttpLogInfoAsa", "手動判斷時間已過期>>>> $expires_in  ${Calendar.getInstance().timeInMillis}")
                        // Both the refresh and the resent request run before the lock is released,
                        // so other threads wait meanwhile.
                        return chain.proceed(refreshToken(builder.build(), this))
                    }
                }
            }

            // The token is read again, since another thread may have refreshed it while this one
            // waited for the lock.
            val accessToken = UserProfileManager.getAccessToken()
            if (null != accessToken) {
                val response = chain.proceed(authorizationRequest(original, accessToken))

                if (response.code == 401) {
                    MyLog.d("HttpLogInfoAsa", "token失效的情況已過期>>>>")
                    // The first response's body is closed before the retry so its connection is
                    // released.
                    response.body?.apply { closeQuietly() }
                    // Only one retry is made. If the refresh fails, the original request is resent
                    // without a new header.
                    return chain.proceed(refreshToken(original.newBuilder().build(), accessToken))
                } else {
                    return response
                }
            } else {
                builder.build()
            }
        } else {
            builder.build()
        }

        // Reached for skipped paths, logged-out users, or when no token is stored.
        return chain.proceed(request)
    }
}
