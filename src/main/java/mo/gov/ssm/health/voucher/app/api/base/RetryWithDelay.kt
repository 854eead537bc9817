package mo.gov.ssm.health.voucher.app.api.base

import io.reactivex.rxjava3.core.t_2
import io.reactivex.rxjava3.core.y_2
import java.util.concurrent.TimeUnit
import support.utils.commontools.utils.MyLog
import x3.o_2

class RetryWithDelay @JvmOverloads constructor(
    private val maxRetries: Int = 3,
    private val retryDelayMillis: Int = 1000
) : o_2<t_2<out Throwable>, t_2<*>> {
    /**
     * Counts failures over this instance's whole life. It is never reset here.
     */
    private var retryCount: Int

    init {
        retryCount = 0
    }

    override fun apply(attempts: t_2<out Throwable>): t_2<*> {
        // Up to maxRetries failures, a timer of retryDelayMillis is returned before the next
        // attempt. With the defaults, that is three retries one second apart. After that, the
        // error itself is passed on.
        return attempts.flatMap<Any> { throwable: Throwable ->
            retryCount++
            if (retryCount <= maxRetries) {
                MyLog.d("RetryWithDelay", "retryCount >>>>> $retryCount")
                return@flatMap t_2.timer(
                    retryDelayMillis.toLong(),
                    TimeUnit.MILLISECONDS
                ) as y_2<out Any>
            }
            // Max retries hit. Just pass the error along.
            t_2.error<Any>(throwable)
        }
    }
}
