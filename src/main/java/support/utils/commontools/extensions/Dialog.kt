package support.utils.commontools.extensions

import androidx.lifecycle.LifecycleOwner

import com.afollestad.materialdialogs.MaterialDialog

import support.utils.commontools.dialog.DialogLifecycleObserver

//生命周期联动
fun MaterialDialog.lifecycleOwner(lifecycleOwner: LifecycleOwner? = null): MaterialDialog = this.apply {
    (lifecycleOwner
        ?: windowContext as? LifecycleOwner
        ?: throw IllegalStateException("$windowContext is not a LifecycleOwner.")
            ).lifecycle.addObserver(DialogLifecycleObserver { dismiss() })
}
