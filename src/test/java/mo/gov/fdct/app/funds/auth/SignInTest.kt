/*
 * Tests sign-in and session handling in LoginAuthActivity and UserProfileManager against the
 * StubServer. Each test hands redirect URLs straight to the login WebView's client, then checks
 * the activity result, the session kept in memory and in the data store, and the EventMessage
 * codes that listen collects from RxBus. Other tests cover an expired or rejected token being
 * refreshed, a lost session raising MainActivity's dialog, the stored profile being refreshed at
 * start, and logout removing the device record. restore disposes the bus subscription and resets
 * the server's token lifetime after every test.
 */
package mo.gov.fdct.app.funds.auth

import android.app.Activity
import android.view.View
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import io.reactivex.rxjava3.disposables.Disposable
import mo.gov.fdct.app.AppTest
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.auth.activity.LoginAuthActivity
import mo.gov.fdct.app.funds.auth.data.AccessToken
import mo.gov.fdct.app.funds.auth.data.Profile
import mo.gov.fdct.app.funds.auth.data.Role
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.iam.gias.app.common.events.EventCode
import mo.gov.iam.gias.app.common.events.EventMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import support.utils.commontools.bus.RxBus
import support.utils.commontools.extensions.iDataStoreRx
import support.utils.commontools.extensions.mApplication
import support.utils.commontools.utils.AppUtils
import support.utils.commontools.utils.RxDataStoreUtils.readObject

class SignInTest : AppTest() {

    private val events = mutableListOf<EventCode>()
    /**
     * Assigned in listen before each test and disposed in restore.
     */
    private lateinit var bus: Disposable

    @Before
    fun listen() {
        bus = RxBus.toObservable(EventMessage::class.java).subscribe { events += it.code }
    }

    @After
    fun restore() {
        bus.dispose()
        // The server lives in AppTest's companion and is shared by all tests, so the 30 s lifetime
        // set by one test must not leak into the next.
        server.tokenLifetimeSeconds = 3600
    }

    /** The login screen, with the page's redirect handed to its own WebViewClient. */
    private fun loginScreen(redirect: String): LoginAuthActivity {
        // setup runs the activity through create and resume, which loads the authorize page into
        // the WebView.
        val activity = Robolectric.buildActivity(LoginAuthActivity::class.java).setup().get()
        val webView = activity.binding.webView
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("/account/oauth/authorize?client_id=$CLIENT_ID&redirect_uri=$REDIRECT"))
        // The sign-in page's own address names the redirect as a value: it is loaded, not taken as the callback.
        webView.webViewClient.shouldOverrideUrlLoading(webView, shadowOf(webView).lastLoadedUrl)
        // Loading the page's own address has set no activity result.
        assertNull(shadowOf(activity).resultIntent)
        // true means the client handled the redirect itself instead of letting the WebView load
        // it.
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, redirect))
        return activity
    }

    /**
     * findViewsWithText matches views whose text contains the given text, ignoring case, anywhere
     * in this activity's window.
     */
    private fun shows(activity: Activity, text: String) =
        arrayListOf<View>().also { activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    @Test
    fun signInStoresTheSessionAndReturnsOk() {
        val activity = loginScreen(authorizeRedirect("username=chan&password=fdct1234"))
        // The code exchange and login run asynchronously, and the activity finishes only after
        // they are done.
        waitUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("success", false))
        assertTrue(UserProfileManager.isLogin())
        assertEquals("F1001", UserProfileManager.getProfile()!!.fuid)
        // Exactly one LOGIN event, posted by the completed sign-in.
        assertEquals(listOf(EventCode.LOGIN), events)
        // The session outlives the process: a fresh start reads it from the data store.
        clearCachedSession()
        // With the in-memory fields cleared, isLogin can only be true if the session is read back
        // from the data store.
        assertTrue(UserProfileManager.isLogin())
        assertEquals(UserProfileManager.getAccessToken()!!.access_token, iDataStoreRx.readObject("accessToken", AccessToken::class.java)!!.access_token)
        assertEquals("chan", iDataStoreRx.readObject("profile", Profile::class.java)!!.personAccount!!.loginname)
        // Checking the stored token again keeps its expiry time.
        val token = UserProfileManager.getAccessToken()!!
        val expiry = token.expires_in
        assertTrue(token.valid())
        // valid() must not move expires_in, or each check would push the expiry later.
        assertEquals(expiry, token.expires_in)
        // A role the app doesn't know has no name.
        assertEquals("", Role().apply { role = "ROLE_AUDITOR" }.roleName)
    }

    @Test
    fun deniedClosesAndOtherErrorsToastAndReload() {
        val denied = loginScreen(authorizeRedirect("deny=1"))
        // A denied sign-in finishes at once, before any waiting, with RESULT_CANCELED.
        assertTrue(denied.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(denied).resultCode)

        val failed = loginScreen("$REDIRECT?state=1")
        assertFalse(failed.isFinishing)
        waitUntil { shows(failed, failed.getString(R.string.login_failed)) }
        // The default true makes this pass only when a success extra is present and set to false.
        assertFalse(shadowOf(failed).resultIntent.getBooleanExtra("success", true))

        // A code the token endpoint refuses shows the server's message and a fresh sign-in page.
        val refused = loginScreen("$REDIRECT?code=unknown")
        // The WebView becomes visible again once the sign-in page is reloaded.
        waitUntil { refused.binding.webView.visibility == View.VISIBLE }
        waitUntil { shows(refused, "Invalid authorization code") }
        assertFalse(refused.isFinishing)
        assertFalse(UserProfileManager.isLogin())
        // None of the three screens posted an event, LOGIN included.
        assertTrue(events.isEmpty())
    }

    @Test
    fun expiredTokenIsRefreshedBeforeTheCall() {
        // Under a minute of life counts as expired, since the app renews 60 s early.
        server.tokenLifetimeSeconds = 30
        signIn()
        val old = UserProfileManager.getAccessToken()!!.access_token

        // blockingFirst waits on this thread; the profile still arrives, and the stored access
        // token has changed from the one sign-in gave.
        assertEquals("F1001", RetrofitFactory.fdctFundsApi.getProfile().blockingFirst().fuid)
        assertNotEquals(old, UserProfileManager.getAccessToken()!!.access_token)
    }

    @Test
    fun rejectedTokenIsRefreshedOnceAndRetried() {
        signIn()
        // apply changes the token UserProfileManager holds, and doWriteToken stores the changed
        // token too.
        UserProfileManager.doWriteToken(UserProfileManager.getAccessToken()!!.apply { access_token = "revoked" }).blockingGet()

        // The server rejects "revoked", the refresh token is still good, and the call is retried
        // after the refresh and returns the profile.
        assertEquals("F1001", RetrofitFactory.fdctFundsApi.getProfile().blockingFirst().fuid)
        clearCachedSession()
        // After the cache is cleared, the token read from the data store is no longer "revoked",
        // so the refreshed token was stored.
        assertNotEquals("revoked", UserProfileManager.getAccessToken()!!.access_token)
    }

    @Test
    fun lostSessionAsksToSignInAgain() {
        signIn()
        // Both tokens are revoked, so the refresh fails as well and the 401 stands.
        UserProfileManager.doWriteToken(UserProfileManager.getAccessToken()!!.apply {
            access_token = "revoked"; refresh_token = "revoked"
        }).blockingGet()
        // MainActivity refreshes the profile at start; the 401 that refresh cannot cure asks to sign in again.
        val main = startMain()
        waitUntil { main.tokenInvaildDialog.isShowing }
        assertTrue(EventCode.TOKEN_INVALID in events)
        // A LOGIN event hides the dialog; a TOKEN_INVALID event alone shows it again.
        RxBus.post(EventMessage<Any>(EventCode.LOGIN))
        waitUntil { !main.tokenInvaildDialog.isShowing }

        RxBus.post(EventMessage<Any>(EventCode.TOKEN_INVALID))
        waitUntil { main.tokenInvaildDialog.isShowing }
        // The positive button signs out and starts LoginAuthActivity.
        main.tokenInvaildDialog.getActionButton(WhichButton.POSITIVE).performClick()
        // peekNextStartedActivity looks at the started intent without removing it, so the check
        // can repeat while polling.
        waitUntil { shadowOf(main).peekNextStartedActivity()?.component?.className == LoginAuthActivity::class.java.name }
        assertFalse(UserProfileManager.isLogin())
        assertTrue(EventCode.LOGOUT in events)
    }

    @Test
    fun startRefreshesTheStoredProfile() {
        signIn()
        // Stores a profile that has a fuid but no personAccount.
        UserProfileManager.doWriteProfile(Profile().apply { fuid = "F1001" }).blockingGet()
        startMain()
        // Waits until the start has replaced it in the data store with the server's full profile.
        waitUntil { iDataStoreRx.readObject("profile", Profile::class.java)?.personAccount != null }
        assertEquals("chan", UserProfileManager.getProfile()!!.personAccount!!.loginname)
    }

    @Test
    fun logoutUnregistersTheDeviceAndForgetsTheSession() {
        signIn()
        // The registration doRegisterFirebaseToken makes once Firebase hands out a token (none is issued here).
        val deviceId = AppUtils.getCustomId(mApplication)!!
        // Registers directly with a fixed token, since no Firebase token is issued here, so that
        // logout has a device to remove.
        RetrofitFactory.fdctApi.registerFirebaseToken(deviceId, "F1001", "FIREBASE", "fcm-token").blockingFirst()
        assertEquals(listOf(deviceId), server.devices.map { it.deviceId })

        var done = false
        UserProfileManager.doLogout().subscribe { done = it }
        waitUntil { done }

        assertTrue(server.devices.isEmpty())
        assertFalse(UserProfileManager.isLogin())
        assertNull(iDataStoreRx.readObject("accessToken", AccessToken::class.java))
        assertNull(iDataStoreRx.readObject("profile", Profile::class.java))
        // Exactly two events, LOGIN from signIn then LOGOUT, in that order.
        assertEquals(listOf(EventCode.LOGIN, EventCode.LOGOUT), events)
    }

    /** Forgets what UserProfileManager holds in memory, as a new process would. */
    private fun clearCachedSession() = listOf("accessToken", "profile").forEach {
        // Nulls the private fields by reflection and leaves the data store untouched, so the next
        // read must come from the store.
        UserProfileManager::class.java.getDeclaredField(it).apply { isAccessible = true }.set(UserProfileManager, null)
    }
}
