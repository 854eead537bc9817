/*
 * Drives MyFirebaseMessagingService by hand with built RemoteMessages and new tokens, then checks
 * four results: FirebaseEvents posted on RxBus, notifications in the shadow NotificationManager,
 * the main screen's bottom navigation, and device records on the StubServer. The GivenToken shadow
 * replaces FirebaseMessaging.getToken with a token the test sets and a request counter. Each test
 * restarts Firebase in startFirebase, which runs after AppTest's own setup and before the service
 * is first built. The bus subscription made at construction is disposed after each test.
 */
package common.utils.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.provider.FirebaseInitProvider
import mo.gov.fdct.app.AppTest
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.home.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubserver.StubServer.Device
import support.utils.commontools.bus.RxBus
import support.utils.commontools.extensions.mApplication
import support.utils.commontools.utils.AppUtils

class PushTest : AppTest() {

    /** Firebase's token service is not here: this one gives the token the test sets, and counts the requests. */
    @Implements(FirebaseMessaging::class)
    class GivenToken {
        @Implementation
        fun getToken(): Task<String> {
            requests++
            return Tasks.forResult(token)
        }

        companion object {
            /**
             * These live in the companion, so every shadow instance shares them; token is never
             * reset, so each test that reads it sets it first.
             */
            var token = ""
            var requests = 0
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = app.getSystemService(NotificationManager::class.java)
    private val events = mutableListOf<FirebaseEvent>()
    /**
     * Subscribes when the test instance is built, so it collects every FirebaseEvent of the test;
     * stopListening disposes it so the next instance's list alone fills.
     */
    private val bus = RxBus.toObservable(FirebaseEvent::class.java).subscribe { events += it }
    /**
     * Lazy, so the service is created on first use inside a test, after startFirebase has set
     * Firebase up again.
     */
    private val service by lazy { Robolectric.setupService(MyFirebaseMessagingService::class.java) }

    @Before
    fun startFirebase() {
        // As Android creates the manifest's FirebaseInitProvider in a new process.
        FirebaseApp.clearInstancesForTest()
        // Creating the provider runs its startup, which initializes the default FirebaseApp that
        // the service and FirebaseMessaging rely on.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "mo.gov.fdct.app.firebaseinitprovider")
        GivenToken.requests = 0
    }

    @After
    fun stopListening() = bus.dispose()

    private fun noticeTabShown(main: MainActivity): Boolean =
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId == R.id.menu_notice

    @Test
    fun channelIsMadeWithTheStrings() {
        // The test creates no channel, so this one must come from the app's own startup;
        // getNotificationChannel gives null for an unknown id, and the next line would then throw.
        val channel = notifications.getNotificationChannel(app.getString(R.string.default_notification_channel_id))
        assertEquals(app.getString(R.string.fcm_name), channel.name)
        assertEquals(app.getString(R.string.fcm_description), channel.description)
    }

    @Test
    fun messageWithBodyIsPostedAndShownAndItsTapOpensTheNoticeTab() {
        service.onMessageReceived(RemoteMessage(bundleOf("from" to "sender", "gcm.n.e" to "1",
            "gcm.n.body" to "New notice", "msgId" to "7", "type" to "notice")))

        assertEquals(FirebaseEvent.Code.RECEIVED_MESSAGE, events.single().code)
        // The data map holds only msgId and type; the from and gcm.n.* keys passed in the bundle
        // do not appear in it.
        assertEquals(mapOf("msgId" to "7", "type" to "notice"), events.single().data)
        val notification = shadowOf(notifications).allNotifications.single()
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.channelId)
        assertEquals("New notice", notification.extras.getString(Notification.EXTRA_TEXT))
        // savedIntent is the Intent inside the notification's PendingIntent, which is what a tap
        // would start.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("7", tap.getStringExtra("msgId"))

        // The tap starts the app at MainActivity
        val started = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        // The tab switch lands on the main looper after setup, so the test polls instead of
        // checking at once.
        waitUntil { noticeTabShown(started) }
    }

    @Test
    fun messageWithoutBodyShowsNothing() {
        // One message has a title but no body, the other has data keys but no notification fields;
        // neither may produce an event or a notification.
        service.onMessageReceived(RemoteMessage(bundleOf("from" to "sender", "gcm.n.e" to "1", "gcm.n.title" to "Title")))
        service.onMessageReceived(RemoteMessage(bundleOf("from" to "sender", "msgId" to "7", "type" to "notice")))
        assertTrue(events.isEmpty())
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }

    @Test
    fun pushIntentOnTheRunningMainActivityOpensTheNoticeTab() {
        val main = startMain()
        // newIntent delivers the push extras to the already running MainActivity, not to a new
        // one.
        mainController.newIntent(Intent(app, MainActivity::class.java).putExtra("msgId", "7").putExtra("type", "notice"))
        waitUntil { noticeTabShown(main) }
    }

    @Test
    @Config(shadows = [GivenToken::class])
    fun refreshedTokenSignedInRegistersTheDeviceAndLogoutUnregisters() {
        // Set before signIn, since signing in asks for the token and registers the device with it.
        GivenToken.token = "token-1"
        signIn()
        val device = Device(AppUtils.getCustomId(mApplication)!!, "F1001", "FIREBASE", "token-1", "ANDROID")
        assertEquals(listOf(device), server.devices)
        startMain()
        // The count settles at 2 once the main screen has started; the check at the end of this
        // test compares against that baseline.
        waitUntil { GivenToken.requests == 2 }

        GivenToken.token = "token-2"
        // Signed in, a new token both posts REFRESHED_TOKEN and re-registers the device, which
        // asks for the token exactly once more (3 in all).
        service.onNewToken("token-2")
        assertEquals(FirebaseEvent.Code.REFRESHED_TOKEN, events.single().code)
        assertEquals("token-2", events.single().token)
        waitUntil { server.devices == listOf(device.copy(token = "token-2")) }
        assertEquals(3, GivenToken.requests)

        var loggedOut = false
        // Logout removes the device record from the server before it emits.
        UserProfileManager.doLogout().subscribe { loggedOut = it }
        waitUntil { loggedOut }
        assertTrue(server.devices.isEmpty())
    }

    @Test
    @Config(shadows = [GivenToken::class])
    fun refreshedTokenSignedOutAsksForNoToken() {
        startMain()
        service.onNewToken("token-1")
        // Runs everything posted to the main looper, so any token request the event triggered
        // would already have been counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("token-1", events.single().token)
        assertEquals(0, GivenToken.requests)
        assertTrue(server.devices.isEmpty())
    }

    @Test
    fun withoutTheTokenServiceRegistrationEndsInItsErrorMessage() {
        // No GivenToken shadow here, so the registration goes through the real
        // FirebaseMessaging.getToken.
        signIn()
        var result: String? = null
        UserProfileManager.doRegisterFirebaseToken().subscribe { result = it }
        waitUntil { result != null }
        // The result doubles as the assertion message, so a failure prints what registration
        // returned.
        assertTrue(result!!, result!!.startsWith("RegisterFirebaseToken error"))
        assertTrue(server.devices.isEmpty())
    }
}
