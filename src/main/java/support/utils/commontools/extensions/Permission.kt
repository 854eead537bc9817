package support.utils.commontools.extensions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref

/**
 * Registers a one-permission request: granted, denied for good (with the app-settings scope to send the
 * user there), or denied once (show the rationale).
 */
fun ComponentActivity.registerForRequestPermissionResult(
    onGranted: () -> Unit,
    onDenied: AppSettingsScope.() -> Unit,
    onShowRequestRationale: () -> Unit,
): ActivityResultLauncher<String> {
    // Set by the wrapper's launch before the request, and read by the result callback.
    var permission = ""
    val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        when {
            granted -> onGranted()
            // After a denial, a rationale means it was denied once. No rationale means denied for
            // good.
            ActivityCompat.shouldShowRequestPermissionRationale(this, permission) -> onShowRequestRationale()
            else -> object : AppSettingsScope {
                override fun launchAppSettings() = startActivity(appSettingsIntent(this@registerForRequestPermissionResult))
            }.onDenied()
        }
    }
    // Remembers which permission was asked, for the rationale check.
    return object : ActivityResultLauncher<String>() {
        /**
         * The permission must be recorded before the request goes out, or the callback checks the
         * wrong name.
         */
        override fun launch(input: String, options: ActivityOptionsCompat?) {
            permission = input
            launcher.launch(input, options)
        }

        override fun unregister() = launcher.unregister()

        override fun getContract() = launcher.contract
    }
}

/**
 * Opens this app's system settings page; its result is Unit.
 */
class LaunchAppSettingsContract : ActivityResultContract<Unit, Unit>() {
    override fun createIntent(context: Context, input: Unit): Intent = appSettingsIntent(context)

    /**
     * The result code is ignored; the settings screen returns no answer.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}

/**
 * The "package" uri opens the settings page of this app.
 */
fun appSettingsIntent(context: Context): Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    .setData(Uri.fromParts("package", context.packageName, null))

/**
 * The app-settings screen (launched after a permanent denial) has returned: the result is kept in resultRef.
 */
fun handleLauncherResult(resultRef: Ref.ObjectRef<Unit>, permissions: List<String>, result: Unit) {
    resultRef.element = result
}

/**
 * Splits a multi-permission result: the granted ones get onGranted(all granted), the denied ones
 * onDenied(denied for good); a denial for good opens the app settings through launcher, else onFinished.
 */
fun handlePermissionsResult(
    permissions: List<String>,
    onGranted: MutableList<String>.(Boolean) -> Unit,
    onDenied: MutableList<String>.(Boolean) -> Unit,
    onFinished: () -> Unit,
    activity: AppCompatActivity,
    resultRef: Ref.ObjectRef<Unit>,
    launcher: ActivityResultLauncher<Unit>,
    result: Map<String, Boolean>,
) {
    // A permission also counts as granted when it is already held, even if the result map lacks it
    // or marks it false.
    val granted = permissions.filter {
        result[it] == true || ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }.toMutableList()
    val denied = permissions.filterNot { it in granted }.toMutableList()
    // The flag is true only when every permission was granted.
    if (granted.isNotEmpty()) granted.onGranted(denied.isEmpty())
    if (denied.isEmpty()) return onFinished()
    // Denied for good only if none of the denied permissions would show a rationale. For example,
    // one denied once plus one denied for good gives false, and then onFinished runs.
    val forGood = denied.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
    denied.onDenied(forGood)
    // Opening the settings takes the place of onFinished; that launcher's result handles what
    // follows.
    if (forGood) launcher.launch(Unit) else onFinished()
}
