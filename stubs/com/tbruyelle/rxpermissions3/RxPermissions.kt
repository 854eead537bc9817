// Stand-in for RxPermissions (com.tbruyelle.rxpermissions3.RxPermissions, library
// com.github.tbruyelle:rxpermissions, which no reachable registry serves): asks for runtime permissions
// through the activity's ActivityResultRegistry and emits whether all of them were granted.
package com.tbruyelle.rxpermissions3

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.atomic.AtomicInteger

class RxPermissions(private val activity: FragmentActivity) {

    /**
     * Emits true and completes at once when every permission is already granted; otherwise shows the
     * system request and emits true only if the user granted all of them. Subscribe on the main thread.
     */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.create { emitter ->
        if (permissions.all {
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            }) {
            emitter.onNext(true)
            emitter.onComplete()
            return@create
        }
        // The registry form without a lifecycle may be registered while the activity is resumed.
        val launcher = activity.activityResultRegistry.register(
            "rxpermissions#" + nextKey.getAndIncrement(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            emitter.onNext(permissions.all { result[it] == true })
            emitter.onComplete()
        }
        emitter.setCancellable { launcher.unregister() }
        launcher.launch(arrayOf(*permissions))
    }

    private companion object {
        val nextKey = AtomicInteger()
    }
}
