/*
 * Robolectric tests for extension helpers and managers. They cover IntentDelegate extras, money,
 * time and JSON helpers, lifecycle-bound debounced clicks and RxBus app-status events, the
 * FileProvider path configuration, and AppManager's activity stack. AppManager.activityStack is
 * shared static state, which its test clears before use.
 */
package support.utils.commontools.extensions

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import java.io.File
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.utils.commontools.bus.AppEvent
import support.utils.commontools.bus.RxBus
import support.utils.commontools.file.provider.CustomFileProvider
import support.utils.commontools.manager.AppManager

class ExtrasActivity : Activity() {
    /**
     * Reads the "unitId" extra, falling back to "none" when the intent lacks it.
     */
    val unitId: String? by IntentDelegate("unitId", "none")
}

/**
 * Target type for parsing a JSON array into objects.
 */
class UnitRow(val unitId: String)

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    /**
     * Runs the work posted to the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun intentDelegateReadsTheExtraOrTheDefault() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ExtrasActivity::class.java).putExtra("unitId", "UN01")
        assertEquals("UN01", Robolectric.buildActivity(ExtrasActivity::class.java, intent).create().get().unitId)
        assertEquals("none", Robolectric.buildActivity(ExtrasActivity::class.java).create().get().unitId)
    }

    @Test
    fun dataHelpers() {
        // The minus sign comes before the currency symbol, with a thousands separator and two
        // decimals.
        assertEquals("-$1,234.50", "-1234.5".formatMoney(true))
        val day = "2024-03-05T10:00:00.000Z".parseApiTime()
        // The trailing Z is read as UTC; 1709632800000 is that instant in epoch milliseconds.
        assertEquals(1709632800000, day.time)
        // formatTime prints in the yyyy/MM/dd form.
        assertEquals("2024/03/05", "05 Mar 2024".parseTimeByPattern("dd MMM yyyy").formatTime())
        assertTrue(day.afterDate("2024-03-04".parseTimeByPattern("yyyy-MM-dd")))
        // The day does not come before an instant one second earlier.
        assertFalse(day.beforeDate(Date(day.time - 1000)))
        // Text that is not a date gives the current time.
        assertTrue(Date().time - "not a date".parseTimeByPattern("yyyy").time < 5000)
        assertEquals("{\"a\":1}", mapOf("a" to 1).toJSON())
        assertEquals(listOf("a", "b"), "[\"a\",\"b\"]".toJSONArray<String>())
        assertEquals(2.35, 2.345.toScale(2), 0.0)
        // 1.005 is stored as a double just under 1.005, yet it rounds to 1.01, so rounding works
        // from the number's shortest decimal text rather than its exact binary value.
        assertEquals(1.01, 1.005.toScale(2), 0.0)
        // The element type reaches the parser, so each element becomes a UnitRow rather than a
        // map.
        assertEquals("UN01", "[{\"unitId\":\"UN01\"}]".toJSONArray<UnitRow>()[0].unitId)
    }

    @Test
    fun debouncedClicksEndWithTheOwner() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val button = View(controller.get())
        // Two clicks in quick succession produce one value.
        val clicks = button.doOnDebouncingClick(controller.get()).test()
        button.performClick()
        button.performClick()
        idle()
        clicks.assertValueCount(1)
        // Destroying the owning activity completes the click stream.
        controller.pause().stop().destroy()
        idle()
        clicks.assertComplete()
    }

    @Test
    fun appStatusFollowsAppEventsUntilDestroyed() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val states = mutableListOf<Boolean>()
        controller.get().registerAppStatus { states += it }
        RxBus.post(AppEvent(false))
        RxBus.post(AppEvent(true))
        idle()
        controller.pause().stop().destroy()
        // An event posted after destroy does not reach the listener, so only the two earlier
        // states are recorded.
        RxBus.post(AppEvent(false))
        idle()
        assertEquals(listOf(false, true), states)
    }

    @Test
    fun fileProviderSharesCacheFiles() {
        val app = RuntimeEnvironment.getApplication()
        val authority = "${app.packageName}.fileprovider"
        // Creating the provider registers it under its authority, so URIs can be resolved and
        // opened.
        Robolectric.buildContentProvider(CustomFileProvider::class.java).create()
        val avatar = File(app.cacheDir, "avatar.png").apply { writeText("png") }
        val uri = FileProvider.getUriForFile(app, authority, avatar)
        // Files in the cache directory map to the "cache" path name.
        assertEquals("content://$authority/cache/avatar.png", uri.toString())
        assertEquals("png", app.contentResolver.openInputStream(uri)!!.reader().readText())
        // Files outside file_paths are not shared.
        assertThrows(IllegalArgumentException::class.java) { FileProvider.getUriForFile(app, authority, File(app.filesDir, "x")) }
    }

    @Test
    fun appManagerFinishesKeepsAndExits() {
        val (first, second, third) = listOf(ExtrasActivity::class.java, AppCompatActivity::class.java, Activity::class.java)
            .map { Robolectric.buildActivity(it).create().get() }
        // Clears the shared stack so activities added elsewhere do not change which activity is
        // current.
        AppManager.activityStack.clear()
        listOf(first, second, third).forEach { AppManager.addActivity(it) }
        assertSame(third, AppManager.currentActivity())
        // Finishing by class finishes only the ExtrasActivity.
        AppManager.finishActivity(ExtrasActivity::class.java)
        assertTrue(first.isFinishing)
        AppManager.keepActivity(Activity::class.java)
        // AppCompatActivity extends Activity but is still finished, so keepActivity keeps only the
        // exact class given.
        assertTrue(second.isFinishing && !third.isFinishing)
        // With no argument, the current (last added) activity is finished.
        AppManager.finishActivity()
        assertTrue(third.isFinishing)
        AppManager.doAppExit()
        assertNull(AppManager.currentActivity())
        // Finishing on the emptied stack must not throw.
        AppManager.finishActivity()
    }
}
