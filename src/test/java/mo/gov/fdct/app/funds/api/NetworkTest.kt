/*
 * Calls RetrofitFactory's APIs against the StubServer and records what BaseObserver reports.
 * outcome subscribes on the io scheduler, observes on the main thread, and pumps the main looper
 * until either callback fires. withServer points api.server at another address for one block and
 * always points it back. The tests cover three things: JSON and XML calls plus sign-in, the trace
 * and bearer headers, and how server errors, parse failures, a closed port and a silent server
 * each map to an ApiException code.
 */
package mo.gov.fdct.app.funds.api

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import mo.gov.fdct.app.AppTest
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.base.BaseObserver
import mo.gov.fdct.app.funds.api.exception.ExceptionHandle.ApiException
import mo.gov.fdct.app.funds.api.exception.ExceptionHandle.ERROR
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.iam.gias.app.common.events.EventCode
import mo.gov.iam.gias.app.common.events.EventMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import support.utils.commontools.bus.RxBus
import java.net.ServerSocket

class NetworkTest : AppTest() {

    /** What BaseObserver hands the app for this call: the value or the ApiException. */
    private fun <T : Any> outcome(call: Observable<T>): Pair<T?, ApiException?> {
        // Stays null until a callback runs; which side of the pair is set tells a value from an
        // error.
        var result: Pair<T?, ApiException?>? = null
        // Results are delivered on the main thread, so they arrive only while waitUntil idles the
        // main looper.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<T>() {
                override fun onResponse(response: T) {
                    result = response to null
                }

                override fun onError(errorCode: Int?, e: ApiException) {
                    result = null to e
                }
            })
        // Longer than waitUntil's 10 s default, so the call to a silent server has time to reach
        // its timeout.
        waitUntil(20_000) { result != null }
        return result!!
    }

    private fun <T> withServer(address: String, block: () -> T): T {
        // The finally block restores the StubServer's address even when block throws, so later
        // calls and tests reach it again.
        System.setProperty("api.server", address)
        try {
            return block()
        } finally {
            System.setProperty("api.server", server.baseUrl)
        }
    }

    @Test
    fun jsonXmlAndFormCallsReachTheServerOfTheSetting() {
        val base = outcome(RetrofitFactory.fdctApi.fundsBaseData("PERSON")).first!!
        assertTrue(base.statusList!!.isNotEmpty())
        val lang = RuntimeEnvironment.getApplication().getString(R.string.rss_lang)
        val rss = outcome(RetrofitFactory.apiStoreXml.getNoticeData(lang)).first!!
        assertEquals(3, rss.channel!!.item!!.size)
        signIn()
        assertEquals("F1001", UserProfileManager.getProfile()!!.fuid)
    }

    @Test
    fun requestsCarryTheTraceIdAndSignedInOnesTheBearerToken() {
        outcome(RetrofitFactory.fdctApi.fundsBaseData("PERSON"))
        // The trace id must be "and" followed by 32 lowercase hex digits; the call is made signed
        // out, so no Authorization header goes with it.
        assertTrue(server.lastHeaders!!.getFirst("X-B3-TraceId").matches(Regex("and[0-9a-f]{32}")))
        assertNull(server.lastHeaders!!.getFirst("Authorization"))
        signIn()
        outcome(RetrofitFactory.fdctApi.messageCount("F1001"))
        // Once signed in, the header must be exactly the stored token's authorization string.
        assertEquals(UserProfileManager.getAccessToken()!!.authorization, server.lastHeaders!!.getFirst("Authorization"))
    }

    @Test
    fun errorsReachBaseObserverAsApiExceptions() {
        val events = mutableListOf<EventCode>()
        val bus = RxBus.toObservable(EventMessage::class.java).subscribe { events += it.code }
        // The server's error body, and a 401 that also tells the app its session is gone.
        val unauthorized = outcome(RetrofitFactory.fdctApi.messageCount("F1001")).second!!
        assertEquals(401, unauthorized.code)
        assertEquals("TOKEN_ERROR", unauthorized.errorCode)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_TOKEN_ERROR), unauthorized.localizedMessage)
        // The 401 posts exactly one event, TOKEN_INVALID, on the bus.
        assertEquals(listOf(EventCode.TOKEN_INVALID), events)
        // Disposed here so that the later failures' events are not collected.
        bus.dispose()
        // A body that is not what the call reads (RSS where JSON is expected).
        val lang = RuntimeEnvironment.getApplication().getString(R.string.rss_lang)
        // apiStore reads JSON, but this endpoint returns RSS, so parsing fails.
        assertEquals(ERROR.PARSE_ERROR.code, outcome(RetrofitFactory.apiStore.getNoticeData(lang)).second!!.code)
        // No server at all, and one that never answers.
        val closedPort = ServerSocket(0).use { it.localPort }
        assertEquals(ERROR.NETWORK_ERROR.code,
            withServer("http://127.0.0.1:$closedPort") { outcome(RetrofitFactory.fdctApi.fundsBaseData("PERSON")) }.second!!.code)
        // This socket stays open but nothing ever answers on it, so the call waits until it times
        // out; use closes the socket after the check.
        ServerSocket(0).use { silent ->
            assertEquals(ERROR.TIMEOUT_ERROR.code,
                withServer("http://127.0.0.1:${silent.localPort}") { outcome(RetrofitFactory.fdctApi.fundsBaseData("PERSON")) }.second!!.code)
        }
    }
}
