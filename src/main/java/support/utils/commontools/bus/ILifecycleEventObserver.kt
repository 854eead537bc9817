package support.utils.commontools.bus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A lifecycle observer that only needs the event.
 */
interface ILifecycleEventObserver : LifecycleEventObserver {

    fun onStateChanged(event: Lifecycle.Event)

    /**
     * Drops the owner, so implementers handle only the event.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) = onStateChanged(event)
}
