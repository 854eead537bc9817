// Stand-in for RxDataStore (androidx.datastore.rxjava3.RxDataStore, artifact
// androidx.datastore:datastore-rxjava3, which no reachable registry serves): RxJava 3 access to a
// DataStore from datastore-core, bridged with kotlinx-coroutines-rx3. Only the members the app calls.
package androidx.datastore.rxjava3

import androidx.datastore.core.DataStore
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.rx3.asFlowable
import kotlinx.coroutines.rx3.asSingle
import kotlinx.coroutines.rx3.await

class RxDataStore<T : Any> internal constructor(private val delegate: DataStore<T>) {

    /** The stored data: the current value first, then each change. */
    val data: Flowable<T>
        get() = delegate.data.asFlowable(Dispatchers.IO)

    /**
     * Replaces the stored data with the one [transform] gives for the current data, written to disk
     * before the returned Single succeeds. The write starts at once, whether or not it is subscribed.
     */
    fun updateDataAsync(transform: Function<T, Single<T>>): Single<T> =
        scope.async { delegate.updateData { transform.apply(it).await() } }.asSingle(Dispatchers.Unconfined)

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
}
