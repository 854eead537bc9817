/*
 * Keeps the signed-in user's access token and profile in memory, backed by DataStore keys
 * "profile" and "accessToken", and derives login state from them. Login clears WebView cookies on
 * the main thread, then on the io scheduler sets token and profile and registers a Firebase token
 * with the server before posting a LOGIN event. Logout unregisters first, removes the stored keys,
 * clears the fields on the main thread, then posts LOGOUT. Both flows log any error and emit false
 * instead of failing.
 */
package mo.gov.fdct.app.funds.auth.manager

import android.webkit.CookieManager
import androidx.datastore.preferences.core.Preferences
import common.utils.firebase.FireBaseManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.auth.data.AccessToken
import mo.gov.fdct.app.funds.auth.data.AuthInfo
import mo.gov.fdct.app.funds.auth.data.Profile
import mo.gov.iam.gias.app.common.events.EventCode
import mo.gov.iam.gias.app.common.events.EventMessage
import support.utils.commontools.bus.RxBus
import support.utils.commontools.extensions.iDataStoreRx
import support.utils.commontools.extensions.isAnyNotNULL
import support.utils.commontools.extensions.mApplication
import support.utils.commontools.utils.AppUtils
import support.utils.commontools.utils.MyLog
import support.utils.commontools.utils.RxDataStoreUtils.readObject
import support.utils.commontools.utils.RxDataStoreUtils.remove
import support.utils.commontools.utils.RxDataStoreUtils.writeValue

object UserProfileManager {

    /**
     * In-memory caches; null means not yet loaded, so the getters fall back to DataStore.
     */
    private var accessToken: AccessToken? = null
    private var profile: Profile? = null

    fun doLogin(authInfo: AuthInfo): Observable<Boolean> {
        return Observable.just(authInfo).map {
            CookieManager.getInstance().removeAllCookies { }
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).map {
            doWriteToken(authInfo.accessToken)
        }.map {
            doWriteProfile(authInfo.profile)
        }.flatMap {
            // The two previous steps have already set both fields, so isLogin is true here and
            // registration is attempted.
            doRegisterFirebaseToken()
        }.map {
            RxBus.post(EventMessage<Any>(EventCode.LOGIN))
            true
        }.onErrorReturn {
            MyLog.e("doLogin", "error", it)
            false
        }
    }

    fun doLogout(): Observable<Boolean> {
        return Observable.just(true).map {
            CookieManager.getInstance().removeAllCookies { }
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).flatMap {
            // Must run before the keys are removed, because it reads getProfile().fuid and skips
            // the server call with "Not Login" once isLogin is false.
            doUnRegisterFirebaseToken();
        }.map {
            // The per-user key joins fuid and ":isFirst", so fuid "u1" gives "u1:isFirst"; with no
            // profile the fuid part is "null".
            iDataStoreRx.remove("${getProfile()?.fuid}:isFirst").blockingGet()
        }.map {
            iDataStoreRx.remove("profile").blockingGet()
        }.map {
            iDataStoreRx.remove("accessToken").blockingGet()
        }.observeOn(AndroidSchedulers.mainThread()).map {
            // Cleared only after the DataStore removals; otherwise the getters would reload the
            // old values.
            profile = null
            accessToken = null
        }.map {
            RxBus.post(EventMessage<Any>(EventCode.LOGOUT))
            true
        }.onErrorReturn {
            MyLog.e("doLogout", "error", it)
            false
        }
    }

    fun doRegisterFirebaseToken(): Observable<String> {
        // Returns a message, not an error, so a caller's chain carries on.
        if (!isLogin()) return Observable.just("Not Login")
        return FireBaseManager.getToken().flatMap {
            // Missing ids are sent as "unknown", and a null response body becomes an empty string.
            RetrofitFactory.fdctApi.registerFirebaseToken(
                AppUtils.getCustomId(mApplication) ?: "unknown",
                getProfile()?.fuid ?: "unknown",
                "FIREBASE", it
            ).map { response -> response.body() ?: "" }
        }.onErrorReturn {
            // A failed registration becomes a message string, so login still succeeds.
            return@onErrorReturn "RegisterFirebaseToken error ${it.message}"
        }

    }

    fun doUnRegisterFirebaseToken(): Observable<String> {
        if (!isLogin()) return Observable.just("Not Login")
        return RetrofitFactory.fdctApi.unRegisterFirebaseToken(
            AppUtils.getCustomId(mApplication) ?: "unknown",
            getProfile()?.fuid ?: "unknown"
        ).map { response -> response.body() ?: "" }.onErrorReturn {
            MyLog.e("doUnRegisterFirebaseToken", "error", it)
            "unRegisterFirebaseToken error ${it.message}"
        }
    }

    fun doWriteProfile(profile: Profile): Single<Preferences> {
        // The field is set at once, so getProfile sees the new profile even before the write
        // completes.
        UserProfileManager.profile = profile
        return iDataStoreRx.writeValue("profile", profile)
    }

    fun doWriteToken(accessToken: AccessToken): Single<Preferences> {
        UserProfileManager.accessToken = accessToken
        return iDataStoreRx.writeValue("accessToken", accessToken)
    }

    fun getAccessToken(): AccessToken? {
        if (accessToken == null) {
            // If nothing is stored, the field stays null, and every later call reads DataStore
            // again.
            accessToken = iDataStoreRx.readObject("accessToken", AccessToken::class.java)
        }
        return accessToken
    }

    fun getProfile(): Profile? {
        if (profile == null) profile =
            iDataStoreRx.readObject("profile", Profile::class.java)
        return profile
    }

    fun isLogin(): Boolean {
        // Both a profile and a token must be present.
        return getProfile().isAnyNotNULL() && getAccessToken().isAnyNotNULL()
    }
}
