/*
 * Shows and hides one loading dialog for an AppCompatActivity through the IProgress interface. The
 * dialog is built lazily on first use, with the loading layout, an 8dp corner radius and a 100dp
 * maximum width, and it is tied to the activity's lifecycle. The dialog and the activity are both
 * held only through weak references, so showLoading does nothing once either has been collected.
 */
package support.utils.commontools.manager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import java.lang.ref.WeakReference
import support.utils.commontools.R
import support.utils.commontools.dialog.IMaterDialog
import support.utils.commontools.dialog.IProgress
import support.utils.commontools.extensions.lifecycleOwner

class ProgressManager(context: AppCompatActivity) : IProgress, DefaultLifecycleObserver {
    private val progress: WeakReference<MaterialDialog> by lazy {
        WeakReference(
            IMaterDialog.buildMaterDialog(context).apply {
                customView(R.layout.dialog_loading)
                cornerRadius(res = R.dimen.dp_8)
                maxWidth(R.dimen.dp_100)
                lifecycleOwner(context)
            }
        )
    }

    private val activity: WeakReference<AppCompatActivity> by lazy { WeakReference(context) }

    override fun hideLoading() {
        // Reading progress builds the dialog if it has not been built yet, even when the call only
        // hides it.
        progress.get()?.dismiss()
    }

    override fun showLoading() {
        if (progress.get() == null) {
            return
        }
        if (activity.get() == null) return
        IMaterDialog.showLoading(progress.get()!!, activity.get()!!)
    }

}
