/*
 * Receives a String-to-Boolean result map and hands it to handlePermissionsResult. It passes along
 * the requested permission list, the granted, denied and finished callbacks, the activity, the
 * shared result reference and a second launcher that takes Unit input. The granted and denied
 * callbacks run with a MutableList<String> receiver and a Boolean argument.
 */
package support.utils.commontools.extensions

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref

class PermissionsRequestCallback(
    permissions: ArrayList<String>,
    val onGranted: MutableList<String>.(Boolean) -> Unit,
    val onDenied: MutableList<String>.(Boolean) -> Unit,
    val onFinished: () -> Unit,
    val activity: AppCompatActivity,
    val resultRef: Ref.ObjectRef<Unit>,
    val launcher: ActivityResultLauncher<Unit>,
) : ActivityResultCallback<Map<String, Boolean>> {
    val permissions: List<String> = permissions

    override fun onActivityResult(result: Map<String, Boolean>) {
        handlePermissionsResult(
            permissions,
            onGranted,
            onDenied,
            onFinished,
            activity,
            resultRef,
            launcher,
            result
        )
    }
}
