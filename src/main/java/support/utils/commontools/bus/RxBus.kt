package support.utils.commontools.bus

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * App-wide event bus: what is posted reaches every subscriber of its type.
 */
object RxBus {

    /**
     * A PublishSubject: subscribers get only events posted after they subscribe. toSerialized lets
     * post run from any thread.
     */
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    /**
     * ofType also passes subclasses of the type.
     */
    fun <T : Any> toObservable(type: Class<T>): Observable<T> = bus.ofType(type)
}
