/*
 * Builds Material Dialogs instances that stay open on outside touches and shows them, including a
 * prompt that sends the user to this app's system settings page. showPermissionSettings builds on
 * buildMaterDialog, adding a title, a message and two buttons.
 */
package support.utils.commontools.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import support.utils.commontools.R

@Suppress("UNUSED")
object IMaterDialog {

    fun buildMaterDialog(
        context: Context
    ): MaterialDialog {
        return MaterialDialog(context).cancelOnTouchOutside(false)
    }

    /**
     * 显示加载中对画框
     * @param dialog MaterialDialog
     * @param owner LifecycleOwner
     */
    fun showLoading(dialog: MaterialDialog, owner: LifecycleOwner) {
        dialog.show()
    }

    fun showPermissionSettings(context: AppCompatActivity, message: Int): MaterialDialog {
        return buildMaterDialog(context).apply {
            title(R.string.permissions_tips)
            message(message)
            positiveButton(R.string.confirm) {
                // Opens the system app-details screen for this app's own package, where
                // permissions can be changed.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", context.packageName, null))
                context.startActivity(intent)
            }
            negativeButton(R.string.undo) { it.dismiss() }
            // Shown within apply, so callers get back a dialog that is already on screen.
            show()
        }
    }

}
