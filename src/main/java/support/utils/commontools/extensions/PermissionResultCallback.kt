/*
 * Forwards each launcher result, with the shared result reference and the permission list (kept
 * typed as List), to handleLauncherResult.
 */
package support.utils.commontools.extensions

import androidx.activity.result.ActivityResultCallback
import kotlin.jvm.internal.Ref

class PermissionResultCallback(
    val resultRef: Ref.ObjectRef<Unit>,
    permissions: ArrayList<String>,
) : ActivityResultCallback<Unit> {
    val permissions: List<String> = permissions

    override fun onActivityResult(result: Unit) {
        handleLauncherResult(resultRef, permissions, result)
    }
}
