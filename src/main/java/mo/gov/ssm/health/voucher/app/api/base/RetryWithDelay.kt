/*
 * Turns a stream of errors into retry signals, shaped for RxJava retryWhen: each error waits a
 * fixed delay until the retry limit is passed, then the error is passed on.
 */
package mo.gov.ssm.health.voucher.app.api.base

import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import support.utils.commontools.utils.MyLog
import io.reactivex.rxjava3.functions.Function

class RetryWithDelay @JvmOverloads constructor(
    private val maxRetries: Int = 3,
    private val retryDelayMillis: Int = 1000
) : Function<Observable<out Throwable>, Observable<*>> {
    /**
     * Counts errors across every apply call and is never reset, so one instance shares its retry
     * budget across subscriptions.
     */
    private var retryCount: Int

    init {
        retryCount = 0
    }

    override fun apply(attempts: Observable<out Throwable>): Observable<*> {
        return attempts.flatMap<Any> { throwable: Throwable ->
            retryCount++
            if (retryCount <= maxRetries) {
                MyLog.d("RetryWithDelay", "retryCount >>>>> $retryCount")
                // The timer's emission triggers the retry; with the defaults, errors one to three
                // each wait 1000 ms and the fourth is rethrown.
                return@flatMap Observable.timer(
                    retryDelayMillis.toLong(),
                    TimeUnit.MILLISECONDS
                )
            }
            // Max retries hit. Just pass the error along.
            Observable.error<Any>(throwable)
        }
    }
}
