package mo.gov.fdct.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.datastore.preferences.core.emptyPreferences
import androidx.startup.InitializationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import io.reactivex.rxjava3.core.Single
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.auth.api.FdctOauthApi
import mo.gov.fdct.app.funds.auth.data.AuthInfo
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.home.activity.MainActivity
import mo.gov.fdct.app.funds.home.activity.SplashActivity
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import retrofit2.Retrofit
import stubserver.StubServer
import support.utils.commontools.extensions.iDataStoreRx
import support.utils.commontools.extensions.langCache
import support.utils.commontools.extensions.mApplication
import support.utils.commontools.manager.AppManager
import support.utils.commontools.utils.RxDataStoreUtils.writeValue
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import java.time.Duration

/**
 * Base of the app's tests: the server stand-in (api.server points the app at it), the app started as
 * Android starts it, stored data reset before each test, and a real sign-in through the app's classes.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val server: StubServer get() = sharedServer

    /**
     * Set by startMain; reading it before then throws.
     */
    lateinit var mainController: ActivityController<MainActivity>

    /** Every screen the test created, also those the app finished and took off AppManager's stack. */
    private val opened = mutableListOf<Activity>()

    @Before
    fun startProcess() {
        // Each Robolectric sandbox has its own server; point the app at this test's one.
        System.setProperty("api.server", server.baseUrl)
        // One JVM hosts every test: clear what a new process would not have.
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        FirebaseApp.clearInstancesForTest()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "mo.gov.fdct.app.firebaseinitprovider")
        // Because sInstance was reset above, setting up this provider runs App Startup's
        // initializers again.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "mo.gov.fdct.app.androidx-startup")
        // The stack lives as long as the JVM; it is emptied so the previous test's screens are
        // gone.
        AppManager.activityStack.clear()
        // Registered on this test's application. It records every screen created, so endProcess
        // can destroy them.
        mApplication.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { opened += activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        clearStore()
        // Written after clearStore, so every test starts with setLang set to true.
        iDataStoreRx.writeValue("setLang", true).blockingGet()
    }

    /**
     * A test ends once the requests it started have come back and their results have run; then the
     * screens it opened end with it, so nothing of one test reaches the next one's bus.
     */
    @After
    fun endProcess() {
        // Quiet means ten checks in a row, about 100 ms, with no OkHttp call running and an idle
        // main looper. A single quiet check can fall between a response and the work it posts.
        var quiet = 0
        waitUntil(30_000) {
            if (runningCalls() == 0 && shadowOf(Looper.getMainLooper()).isIdle) quiet++ else quiet = 0
            quiet >= 10
        }
        // Newest first, so a screen is destroyed before the one that opened it.
        opened.reversed().forEach {
            // As ActivityController.destroy() does; a second controller can't attach to an activity.
            if (!it.isDestroyed) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it)
        }
        // Runs what the destroy callbacks posted before the next test starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Calls running on the app's OkHttp clients (one per Retrofit instance of RetrofitFactory). */
    private fun runningCalls() = listOf("retrofit", "retrofitXml").sumOf {
        // Reads the lazy property's backing field, which Kotlin names like "retrofit$delegate". An
        // instance not yet made has no client and so no calls.
        val instance = RetrofitFactory::class.java.getDeclaredField("$it\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (instance.isInitialized()) ((instance.value as Retrofit).callFactory() as OkHttpClient).dispatcher.runningCallsCount() else 0
    }

    /** Forgets the session and the language, as a fresh install would. */
    fun clearStore() {
        // Blocking, so the next step already reads the empty stores.
        iDataStoreRx.updateDataAsync { Single.just(emptyPreferences()) }.blockingGet()
        langCache.updateDataAsync { Single.just(emptyPreferences()) }.blockingGet()
        // UserProfileManager caches these in memory; they are set to null so it reads the emptied
        // store.
        listOf("accessToken", "profile").forEach { name ->
            UserProfileManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(UserProfileManager, null)
        }
    }

    /** The launcher, then the main screen it opens. */
    fun startMain(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Moves the clock past the splash delay so the splash starts its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_MILLIS))
        val intent = shadowOf(splash.get()).nextStartedActivity
        mainController = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        return mainController.get()
    }

    /** Signs in at the server stand-in and stores the session the way LoginAuthActivity does. */
    fun signIn(user: String = "chan", password: String = "fdct1234") {
        // The code lies between "code=" and the next '&', or runs to the end:
        // "...?code=abc&state=1" gives "abc".
        val code = authorizeRedirect("username=$user&password=$password").substringAfter("code=").substringBefore('&')
        var done = false
        RetrofitFactory.create(FdctOauthApi::class.java)
            .getToken(CLIENT_ID, CLIENT_SECRET, REDIRECT, code)
            .flatMap { token ->
                token.valid()
                // The profile is fetched with the new token before doLogin stores the two
                // together.
                RetrofitFactory.fdctFundsApi.getProfile(token.authorization).map { AuthInfo(token, it) }
            }
            .flatMap { UserProfileManager.doLogin(it) }
            .subscribe({ done = it }, { throw it })
        waitUntil { done }
    }

    /** Where the stand-in's authorize page sends the browser for these form fields. */
    fun authorizeRedirect(fields: String): String {
        val url = URL("${server.baseUrl}/account/oauth/authorize?client_id=$CLIENT_ID" +
            "&redirect_uri=$REDIRECT&response_type=code&$fields")
        val connection = url.openConnection() as HttpURLConnection
        // The redirect is not followed: its Location header is the address the callback would
        // receive.
        connection.instanceFollowRedirects = false
        return connection.getHeaderField("Location").also { connection.disconnect() }
    }

    /** Runs [block] with the app pointed at a closed port on this machine, then back at the stand-in. */
    fun <T> offline(block: () -> T): T {
        // use closes the socket before the address is used, so nothing listens there and
        // connections are refused.
        val closed = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { "http://${it.inetAddress.hostAddress}:${it.localPort}" }
        System.setProperty("api.server", closed)
        try {
            return block()
        } finally {
            System.setProperty("api.server", server.baseUrl)
        }
    }

    /** Runs the main looper until the condition holds (background Rx work posts its results there). */
    fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            // Runs the looper before every check so results posted there are applied. A condition
            // already true passes without waiting.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // Fails the test once the timeout has passed.
            assertTrue("timed out waiting", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    companion object {
        const val REDIRECT = "http://localhost:8000"
        const val CLIENT_ID = "YOUR_CLIENT_ID"
        const val CLIENT_SECRET = "YOUR_CLIENT_SECRET"

        val sharedServer: StubServer by lazy {
            StubServer.start()
        }
    }
}

