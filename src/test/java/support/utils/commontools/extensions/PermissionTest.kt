package support.utils.commontools.extensions

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.utils.commontools.R
import support.utils.commontools.dialog.IMaterDialog

@RunWith(RobolectricTestRunner::class)
class PermissionTest {
    private val said = mutableListOf<String>()
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
    private val activity = controller.get()

    /** The system's permission screen answers: the permissions named in granted are allowed. */
    private fun answer(vararg granted: String) {
        val asked = shadowOf(activity).nextStartedActivityForResult.intent
        val names = asked.getStringArrayExtra(NAMES)!!
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra(NAMES, names)
            .putExtra(RESULTS, names.map { if (it in granted) PERMISSION_GRANTED else PERMISSION_DENIED }.toIntArray()))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rationale(permission: String) =
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(permission, true)

    private fun assertSettingsOpened() {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:${activity.packageName}", intent.dataString)
    }

    @Test
    fun onePermissionIsGrantedDeniedOrExplained() {
        val notice = activity.registerForRequestPermissionResult(
            { said += "granted" }, { said += "denied"; launchAppSettings() }, { said += "rationale" })
        controller.start().resume()

        notice.launch(POST_NOTIFICATIONS)
        answer(POST_NOTIFICATIONS)
        notice.launch(POST_NOTIFICATIONS)
        answer()
        assertSettingsOpened()
        rationale(POST_NOTIFICATIONS)
        notice.launch(POST_NOTIFICATIONS)
        answer()
        assertEquals(listOf("granted", "denied", "rationale"), said)
    }

    @Test
    fun severalPermissionsSplitIntoGrantedAndDenied() {
        val permissions = arrayListOf(CAMERA, ACCESS_FINE_LOCATION)
        val fromSettings = Ref.ObjectRef<Unit>()
        val settings = activity.registerForActivityResult(LaunchAppSettingsContract(), PermissionResultCallback(fromSettings, permissions))
        val request = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
            PermissionsRequestCallback(permissions, { said += "granted $this $it" }, { said += "denied $this $it" },
                { said += "finished" }, activity, fromSettings, settings))
        controller.start().resume()

        request.launch(permissions.toTypedArray())
        answer(CAMERA)
        // Denied for good: the app settings open, and their answer is kept.
        val opened = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.intent.action)
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_CANCELED, null)
        assertSame(Unit, fromSettings.element)

        rationale(ACCESS_FINE_LOCATION)
        request.launch(permissions.toTypedArray())
        answer(CAMERA)
        assertEquals(listOf("granted [$CAMERA] false", "denied [$ACCESS_FINE_LOCATION] true",
            "granted [$CAMERA] false", "denied [$ACCESS_FINE_LOCATION] false", "finished"), said)
    }

    @Test
    fun permissionSettingsDialogOpensTheAppSettings() {
        controller.start().resume()
        val dialog = IMaterDialog.showPermissionSettings(activity, R.string.permissions_tips)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        assertSettingsOpened()
        IMaterDialog.showPermissionSettings(activity, R.string.permissions_tips).apply {
            getActionButton(WhichButton.NEGATIVE).performClick()
            assertFalse(isShowing)
        }
    }

    private companion object {
        const val NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }
}
