/*
 * Runs the supplied dismiss function once the observed lifecycle owner is destroyed.
 */
package support.utils.commontools.dialog

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 绑定会话生命周期
 */
class DialogLifecycleObserver(val dismiss: () -> Unit) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        dismiss.invoke()
    }
}
