/*
 * Drives the funds tab and its three list screens under Robolectric. It checks the rows built from
 * the server's feeds, the web page each row opens and the screen each button starts. Each test
 * starts a screen and waits until the adapters hold the expected counts. It then reads titles and
 * dates from the laid-out rows through the private RecyclerView helpers at the end. Each check of
 * a click takes the oldest started intent not yet read, so clicks and checks must alternate in
 * order.
 */
package mo.gov.fdct.app.funds.funds

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import mo.gov.fdct.app.AppTest
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.funds.activity.FundsListActivity
import mo.gov.fdct.app.funds.funds.activity.InformationListActivity
import mo.gov.fdct.app.funds.funds.activity.NoticeListActivity
import mo.gov.fdct.app.funds.funds.fragment.FundsFragment
import mo.gov.fdct.app.funds.home.activity.SettingActivity
import mo.gov.fdct.app.funds.webview.activity.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/** The funds tab and its three feed lists, read from the server stand-in's RSS (English, the test locale). */
@Config(qualifiers = "w360dp-h1600dp")
class FundsTest : AppTest() {

    @Test
    fun fundsTabShowsTheFeedsAndReloadsAfterANetworkError() {
        val main = startMain()
        // The fragment is looked up by its tag, which is the string form of the menu item's id.
        val view = (main.supportFragmentManager.findFragmentByTag(R.id.menu_funds.toString()) as FundsFragment).requireView()
        val notices = view.findViewById<RecyclerView>(R.id.recycler_notice)
        val publicity = view.findViewById<RecyclerView>(R.id.recycler_publicity)
        // A ViewPager2's first child is its internal RecyclerView, so that child's adapter count
        // is the number of pages.
        val pages = view.findViewById<ViewPager2>(R.id.vp_main).getChildAt(0) as RecyclerView
        // The three lists fill independently, so the test waits for all three counts before it
        // reads any row.
        waitUntil { notices.count() == 3 && publicity.count() == 4 && pages.count() == 3 }

        assertEquals(listOf("Applications open for R&D project funding", "Patent funding scheme updated", "System maintenance notice"),
            notices.texts(R.id.tv_title))
        // Expected dates are computed from the run day. For example, day(6) is six days before the
        // test runs, so the feed's items must be dated relative to that day.
        assertEquals(listOf(day(1), day(6), day(15)), notices.texts(R.id.tv_time))
        // The publicity list is a two-column grid.
        assertEquals(2, (publicity.layoutManager as GridLayoutManager).spanCount)
        // Only the pager's current page is laid out, so only row 0 can be read.
        assertEquals("Science Week opens", pages.rows()[0].findViewById<TextView>(R.id.tv_title).text.toString())
        pages.rows()[0].performClick()
        // A row click must start WebViewActivity with the item's path appended to server.baseUrl
        // and the section's title string.
        assertOpensPage(main, "/en/walking/1.html", R.string.funds_information)
        notices.rows()[1].performClick()
        assertOpensPage(main, "/en/notice/2.html", R.string.funds_announcement)
        publicity.rows()[0].performClick()
        assertOpensPage(main, "/en/information/1.html", R.string.funds_publicity)
        // Each button is paired with the screen its click must start; mapOf keeps this insertion
        // order.
        mapOf(R.id.btn_all to FundsListActivity::class.java, R.id.btn_all_announcement to NoticeListActivity::class.java,
            R.id.btn_all_publicity to InformationListActivity::class.java, R.id.btn_setting to SettingActivity::class.java
        ).forEach { (button, screen) ->
            view.findViewById<View>(button).performClick()
            // Idling lets the work posted by the click start the activity before the check.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }

        // Pull to refresh while all three feeds fail: the network-error view replaces the content.
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        val error = view.findViewById<View>(R.id.layout_status_network_error)
        offline {
            // Reflection reads SwipeRefreshLayout's private listener so that a refresh runs as a
            // pull would, with no touch gesture. The field name belongs to the library's
            // internals.
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            // Inside offline the three requests fail, so the error view must show and the refresh
            // layout must be hidden.
            waitUntil { error.isVisible && !refresh.isVisible }
        }
        // Its button reloads.
        error.findViewById<View>(R.id.btn_refresh).performClick()
        // Outside offline the retry succeeds: the content comes back, the error view hides and the
        // spinner stops.
        waitUntil { refresh.isVisible && !error.isVisible && !refresh.isRefreshing }
        assertEquals(3, notices.count())
    }

    @Test
    fun fundListRetriesShowsRowsAndSearchesTitles() {
        val activity = offline {
            // The screen is built inside offline so its first load fails. offline returns the
            // block's value, which is the activity once a row shows the network-error view.
            Robolectric.buildActivity(FundsListActivity::class.java).setup().get().also { waitUntil { it.list().statusShown(R.id.layout_status_network_error) } }
        }
        val list = activity.list()
        // The error status is itself row 0 of the list and carries its own refresh button.
        list.rows()[0].findViewById<View>(R.id.btn_refresh).performClick()
        waitUntil { list.count() == 5 && !list.statusShown(R.id.layout_status_network_error) }

        assertEquals(listOf("Projects funded this year", "Projects funded last year", "Funded patents", "Funded academic events",
            "Funded science popularisation"), list.texts(R.id.tv_title))
        // Only the first row's date is checked: five days before the run day.
        assertEquals(day(5), list.texts(R.id.tv_time)[0])
        list.rows()[2].performClick()
        assertOpensPage(activity, "/en/fund/3.html", R.string.funds_information)

        val search = activity.findViewById<EditText>(R.id.et_search)
        // An upper-case query still finds the one matching title, so the title match ignores case.
        search.setText("PATENT")
        waitUntil { list.count() == 1 && list.texts(R.id.tv_title) == listOf("Funded patents") }
        search.setText("nothing like this")
        // A query that matches nothing shows the empty status view as a row in the list.
        waitUntil { list.statusShown(R.id.layout_status_empty) }
        // The count is 1, not 0, because the empty status is itself an adapter item.
        assertEquals(1, list.count())
        search.setText("")
        // Clearing the query brings back all five rows.
        waitUntil { list.count() == 5 }
    }

    @Test
    fun noticeListShowsRows() {
        val activity = Robolectric.buildActivity(NoticeListActivity::class.java).setup().get()
        val list = activity.list()
        waitUntil { list.count() == 5 }
        assertEquals("Funding application guide revised", list.texts(R.id.tv_title)[4])
        // The last of the five rows is dated 90 days before the run day.
        assertEquals(day(90), list.texts(R.id.tv_time)[4])
        list.rows()[0].performClick()
        assertOpensPage(activity, "/en/notice/1.html", R.string.funds_announcement)
    }

    @Test
    fun informationListShowsAGridWithoutSearch() {
        val activity = Robolectric.buildActivity(InformationListActivity::class.java).setup().get()
        val list = activity.list()
        waitUntil { list.count() == 5 }
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        // This screen shows a grid and hides the search bar.
        assertFalse(activity.findViewById<View>(R.id.search_bar).isVisible)
        list.rows()[4].performClick()
        assertOpensPage(activity, "/en/information/5.html", R.string.funds_publicity)
    }

    /**
     * Reads the next started intent and checks three things: that it targets WebViewActivity, that
     * its "url" extra is server.baseUrl plus path, and that its "title" extra is the string
     * resolved through the starting activity.
     */
    private fun assertOpensPage(from: Activity, path: String, title: Int) {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        assertEquals(server.baseUrl + path, intent.getStringExtra("url"))
        assertEquals(from.getString(title), intent.getStringExtra("title"))
    }

    /**
     * Formats the date daysAgo days before now, in the default time zone, as yyyy-MM-dd.
     * Calendar.add rolls across month and year ends; run on the 1st of a month, day(1) gives the
     * last day of the month before.
     */
    private fun day(daysAgo: Int) = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -daysAgo) }.time)

    private fun Activity.list() = findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Gives 0 while no adapter is set, so waits on a count keep polling instead of failing.
     */
    private fun RecyclerView.count() = adapter?.itemCount ?: 0

    /** The rows laid out once the pending frames have run (a pager lays out its current page only). */
    private fun RecyclerView.rows(): List<View> {
        // Runs 100 ms of the main looper's clock so that pending layout passes run before view
        // holders are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Positions with no view holder, such as those not laid out, are dropped, so the result
        // can be shorter than count().
        return (0 until count()).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }
    }

    /**
     * Rows without a view of that id are skipped.
     */
    private fun RecyclerView.texts(id: Int) = rows().mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }

    /**
     * True when any laid-out row holds a visible view with the given id.
     */
    private fun RecyclerView.statusShown(id: Int) = rows().any { it.findViewById<View>(id)?.isVisible == true }
}
