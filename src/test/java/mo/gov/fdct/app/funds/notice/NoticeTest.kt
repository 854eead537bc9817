/*
 * Exercises the notices tab, the message list for one application and the message details screen,
 * using the server's seeded messages. In the lists, messages are held by the second child adapter
 * of a ConcatAdapter and are read through messages(); rows() pairs each laid-out message row with
 * its item. A first page holds 20 messages, and scrolling to the last position loads the next
 * page. Tests that mark messages read set them back to unread, so later tests see the seed counts.
 */
package mo.gov.fdct.app.funds.notice

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import mo.gov.fdct.app.AppTest
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.auth.activity.LoginAuthActivity
import mo.gov.fdct.app.funds.message.activity.MessageDetailsActivity
import mo.gov.fdct.app.funds.message.activity.MessageFundsListActivity
import mo.gov.fdct.app.funds.message.data.MessageData
import mo.gov.fdct.app.funds.notice.fragment.NoticeFragment
import mo.gov.iam.gias.app.common.events.EventCode
import mo.gov.iam.gias.app.common.events.EventMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.utils.commontools.bus.RxBus
import support.utils.commontools.recyclerview.IWrapRecyclerAdapter

/** chan (F1001) holds 28 messages on AP0001 (23), AP0002 and AP0006; wong (F1003) two unread ones on AP0007. */
class NoticeTest : AppTest() {

    private fun openNoticeTab(): View {
        val main = startMain()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.menu_notice
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment is looked up by the menu id's string as tag.
        return (main.supportFragmentManager.findFragmentByTag(R.id.menu_notice.toString()) as NoticeFragment).requireView()
    }

    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.messages() =
        ((adapter as ConcatAdapter).adapters[1] as IWrapRecyclerAdapter<MessageData, *>).items

    /** Each message row on screen with its message (the status row is gone once messages show). */
    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }
        .filter { it.id == R.id.root_layout }
        .map { messages()[getChildAdapterPosition(it)] to it }

    private fun RecyclerView.loadNextPage() {
        // Scrolling to the last adapter position makes the list ask for the next page; idling runs
        // that layout.
        scrollToPosition(adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun details(message: MessageData) = Robolectric.buildActivity(MessageDetailsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MessageDetailsActivity::class.java).putExtra("data", message)).setup().get()

    @Test
    fun noticeTabSignedOutShowsTheLoginRow() {
        val view = openNoticeTab()
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        // Signed out, the action bar with the read-all buttons is hidden and no messages load.
        assertEquals(View.GONE, view.findViewById<View>(R.id.ll_action).visibility)
        assertTrue(list.messages().isEmpty())
        // The first child is the status row, with its login view visible.
        val login = list.getChildAt(0).findViewById<View>(R.id.layout_status_login)
        assertEquals(View.VISIBLE, login.visibility)
        login.findViewById<View>(R.id.btn_login).performClick()
        // The login screen is started from the application context, so the application's shadow
        // records it.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginAuthActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun noticeTabListsAllMessagesNewestFirstAndLoadsTheNextPage() {
        signIn()
        val list = openNoticeTab().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.messages().size == 20 }
        val page = list.messages().toList()
        // A list equal to its own descending sort by sentTime is already newest first. The
        // sentTime values are compared as strings, which matches time order only while they share
        // one format.
        assertEquals(page.sortedByDescending { it.sentTime }, page)
        assertEquals(setOf("AP0001", "AP0002", "AP0006"), page.map { it.appNo }.toSet())
        // Both read and unread messages are present, so the red-dot check covers both cases.
        assertTrue(page.any { it.read == false } && page.any { it.read == true })
        val rows = list.rows()
        assertTrue(rows.isNotEmpty())
        rows.forEach { (message, row) ->
            assertEquals(message.title, row.findViewById<TextView>(R.id.tv_title).text.toString())
            // The red dot is hidden for read messages and shown otherwise, including when read is
            // null.
            assertEquals(if (message.read == true) View.GONE else View.VISIBLE, row.findViewById<View>(R.id.red_dot).visibility)
        }

        list.loadNextPage()
        // The second page adds the remaining 8, for 28 in total.
        waitUntil { list.messages().size == 28 }
        assertEquals(list.messages().sortedByDescending { it.sentTime }, list.messages())
    }

    @Test
    fun readAllAndUnreadAllMarkEveryMessageAndReload() {
        signIn("wong", "wong1234")
        val view = openNoticeTab()
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.messages().size == 2 }

        view.findViewById<View>(R.id.btn_read_all).performClick()
        // Read-all reloads the list with both messages read, and the server's unread count drops
        // to 0.
        waitUntil { list.messages().size == 2 && list.messages().all { it.read == true } }
        assertEquals(0, RetrofitFactory.fdctApi.messageCount("F1003").blockingFirst())
        list.rows().forEach { (_, row) -> assertEquals(View.GONE, row.findViewById<View>(R.id.red_dot).visibility) }

        // Back to the seed state: both unread.
        view.findViewById<View>(R.id.btn_unread_all).performClick()
        waitUntil { list.messages().size == 2 && list.messages().all { it.read == false } }
        // Unread-all brings the server count back to 2 and the red dots back.
        assertEquals(2, RetrofitFactory.fdctApi.messageCount("F1003").blockingFirst())
        list.rows().forEach { (_, row) -> assertEquals(View.VISIBLE, row.findViewById<View>(R.id.red_dot).visibility) }
    }

    @Test
    fun applicationMessagesAreFilteredToItsAppNo() {
        signIn()
        val activity = Robolectric.buildActivity(MessageFundsListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MessageFundsListActivity::class.java).putExtra("appNo", "AP0001")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.messages().size == 20 }
        list.loadNextPage()
        waitUntil { list.messages().size == 23 }
        assertTrue(list.messages().all { it.appNo == "AP0001" })
        assertEquals(list.messages().sortedByDescending { it.sentTime }, list.messages())
    }

    @Test
    fun detailsShowTheMessageAndMarkAnUnreadOneRead() {
        signIn("wong", "wong1234")
        val api = RetrofitFactory.fdctApi
        // Takes the first unread message on page 0 for F1003, and that application's unread count
        // before opening it.
        val message = api.loadMessage(fuid = "F1003", page = 0).blockingFirst().content!!.first { it.read == false }
        val unread = api.messageCount("F1003", message.appNo).blockingFirst()
        // The test observer subscribes before the screen opens, so the screen's event is captured.
        val events = RxBus.toObservable(EventMessage::class.java).test()

        val activity = details(message)
        assertEquals(message.title, activity.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals(message.content, activity.findViewById<TextView>(R.id.content_text).text.toString())
        // Opening an unread message marks it read and posts REFRESH_NOTICE with the message's
        // appNo as data; single() also requires that exactly one event was posted.
        waitUntil { events.values().any { it.code == EventCode.REFRESH_NOTICE } }
        assertEquals(message.appNo, events.values().single().data)
        // The server's unread count for that application falls by one.
        assertEquals(unread - 1, api.messageCount("F1003", message.appNo).blockingFirst())
        // Back to the seed state for the other tests.
        api.messageReadAll("F1003", false).blockingFirst()
    }

    @Test
    fun dateOnTheLastDayOfTheYearPrintsThatYear() {
        // The message is already read and nobody is signed in, so the screen only has to show it.
        val message = MessageData().apply { title = "t"; read = true; sentTime = "2024-12-31T12:00:00.000Z" }
        val date = details(message).findViewById<TextView>(R.id.date_text).text.toString()
        // The shown date must begin with the sent day, in year-month-day form, followed by a
        // space, so the year printed is the year of that day.
        assertTrue(date, date.startsWith("2024-12-31 "))
    }
}
