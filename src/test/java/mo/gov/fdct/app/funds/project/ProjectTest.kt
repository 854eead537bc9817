/*
 * Tests the projects tab and ProjectListActivity. On the tab it checks the signed-out row, the two
 * pages for a signed-in account and the start message asked once per account. On the list it
 * checks paging, the filter drawer, the applicant search and the year checks. Every screen opened
 * is recorded in screens and torn down after the test, so its bus subscriptions end before the
 * next test runs. Project rows are read from child adapter 0 of each list's ConcatAdapter. File
 * numbers carry the year as their second slash-separated part and the category alias as their
 * last.
 */
package mo.gov.fdct.app.funds.project

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import mo.gov.fdct.app.AppTest
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.databinding.ItemProjectViewBinding
import mo.gov.fdct.app.funds.databinding.LayoutLoadAllBinding
import mo.gov.fdct.app.funds.home.activity.MainActivity
import mo.gov.fdct.app.funds.mine.adapter.ISpinnerAdapter
import mo.gov.fdct.app.funds.project.adapter.OrganizationAdapter
import mo.gov.fdct.app.funds.project.adapter.ProjectItemAdapter
import mo.gov.fdct.app.funds.project.data.ResearchApplication
import mo.gov.fdct.app.funds.project.fragment.ProjectFragment
import mo.gov.fdct.app.funds.project.fragment.ProjectMineFragment
import mo.gov.fdct.app.funds.project.fragment.ProjectOrganizationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import support.utils.commontools.extensions.iDataStoreRx
import support.utils.commontools.recyclerview.IViewHolder
import support.utils.commontools.utils.RxDataStoreUtils.readBoolean
import java.util.Calendar

class ProjectTest : AppTest() {

    /**
     * Taken when the test class is instantiated; JUnit creates a new instance for each test.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR)

    private val screens = mutableListOf<ActivityController<*>>()

    /**
     * The argument is only passed through; the controller recorded is mainController.
     */
    private fun open(main: MainActivity) = main.also { screens += mainController }

    /**
     * Builds, sets up and records the list screen so that closeScreens tears it down.
     */
    private fun openList(intent: Intent) = Robolectric.buildActivity(ProjectListActivity::class.java, intent).setup().also { screens += it }.get()

    /** Screens of one test must not hear the next test's bus events. */
    @After
    fun closeScreens() = screens.forEach { it.pause().stop().destroy() }

    /**
     * Returns the newest shown MaterialDialog whose texts include start_message, or null when
     * there is none.
     */
    private fun startMessage(main: MainActivity) = ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>()
        .lastOrNull { it.view.texts().contains(main.getString(R.string.start_message)) }

    private fun select(main: MainActivity, item: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = item
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun projectTab(main: MainActivity): ProjectFragment {
        select(main, R.id.menu_project)
        return main.supportFragmentManager.findFragmentByTag(R.id.menu_project.toString()) as ProjectFragment
    }

    /**
     * Returns the first child fragment of type F and throws when there is none.
     */
    private inline fun <reified F> ProjectFragment.page(): F = childFragmentManager.fragments.filterIsInstance<F>().first()

    private fun RecyclerView.projects(): MutableList<ResearchApplication> =
        ((adapter as ConcatAdapter).adapters[0] as ProjectItemAdapter).items

    /**
     * Gathers the text of every TextView depth-first, including EditTexts and buttons, since they
     * are TextViews too.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> children.flatMap { it.texts() }.toList()
        else -> emptyList()
    }

    @Test
    fun signedOutShowsTheLoginRowAndSignedInTwoPagesWithTheStartMessageOncePerAccount() {
        val main = open(startMain())
        val tab = projectTab(main)
        assertTrue(tab.binding.loginLayout.root.isVisible)
        assertFalse(tab.binding.contentLayout.isVisible)

        signIn()
        // Signing in updates the open tab directly: content shows, with two tabs.
        assertTrue(tab.binding.contentLayout.isVisible)
        assertEquals(2, tab.binding.tabLayout.tabCount)
        assertTrue(tab.binding.tabLayout.isVisible)

        // Back from the sign-in screen the tab resumes and asks once
        mainController.pause().resume()
        val dialog = startMessage(main)!!
        assertTrue(dialog.isShowing)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // The positive button stores true under the account's own "F1001:isFirst" key, so the next
        // resume asks no more.
        waitUntil { iDataStoreRx.readBoolean("F1001:isFirst") }
        mainController.pause().resume()
        assertFalse(dialog.isShowing)

        // Signing out shows the login row again; another account is asked again, and lei holds no
        // unit role, so the tab bar is hidden.
        var out = false
        // doLogout emits a Boolean; the wait ends once true arrives.
        UserProfileManager.doLogout().subscribe { out = it }
        waitUntil { out }
        assertTrue(tab.binding.loginLayout.root.isVisible)
        signIn("lei", "lei12345")
        mainController.pause().resume()
        // For another account the same dialog object shows again, so the screen reuses one dialog.
        assertTrue(dialog.isShowing)
        assertFalse(tab.binding.tabLayout.isVisible)
    }

    @Test
    fun minePageListsTheNearYearsWidensWithTheYearButtonsAndLoadsTheMessageCount() {
        signIn()
        val mine = projectTab(open(startMain())).page<ProjectMineFragment>()
        val list = mine.binding.recyclerView
        // chan's own applications: two last year, two this year, one next year
        waitUntil { list.projects().size == 5 }
        // The year part of each file number lies between last year and next year.
        assertTrue(list.projects().all { it.fileNo!!.split('/')[1].toInt() in year - 1..year + 1 })
        val row = list.projects().indexOfFirst { it.appNo == "AP0001" }
        // The cast assumes the holder at that position is a project row.
        val binding = (list.findViewHolderForAdapterPosition(row) as IViewHolder<ItemProjectViewBinding>).binding
        assertEquals(list.projects()[row].fileNo, binding.tvFileNoValue.text.toString())
        // The amount shows with the MOP prefix, grouped thousands and two decimals.
        assertEquals("MOP 850,000.00", binding.tvAppAmountValue.text.toString())
        binding.itemHeaderView.performClick()
        // Tapping the row's header loads its message count, 4 for AP0001.
        waitUntil { list.projects()[row].messageCount == 4 }

        // The second year button widens the range to 6 rows, and the third to 7.
        mine.binding.llContainer.findViewById<View>(R.id.btn_near_year2).performClick()
        waitUntil { list.projects().size == 6 }
        mine.binding.llContainer.findViewById<View>(R.id.btn_near_year3).performClick()
        waitUntil { list.projects().size == 7 }
    }

    @Test
    fun organizationPageGroupsPerUnitAndAllOpensTheListForThatUnit() {
        signIn()
        val main = open(startMain())
        val tab = projectTab(main)
        // Page 1 of the pager is the organization page.
        tab.binding.viewpager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val organization = tab.page<ProjectOrganizationFragment>()
        val adapter = organization.binding.recyclerView.adapter.let { (it as ConcatAdapter).adapters[0] as OrganizationAdapter }
        waitUntil { adapter.items.isNotEmpty() }
        // For each unit header, counts the applications whose unitId equals the header code.
        val groups = adapter.items.filterIsInstance<OrganizationAdapter.HeaderItem>().map { header ->
            header.code to adapter.items.filterIsInstance<ResearchApplication>().count { it.unitId == header.code }
        }
        assertEquals(listOf("UN01" to 4, "UN02" to 2), groups)

        // Expanding the first unit shows its "all" button
        organization.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The index in items is used as an adapter position, which matches because
        // OrganizationAdapter is child 0 of the ConcatAdapter.
        val foot = adapter.items.indexOfFirst { it is OrganizationAdapter.FootItem }
        val all = (organization.binding.recyclerView.findViewHolderForAdapterPosition(foot) as IViewHolder<LayoutLoadAllBinding>).binding.btnAll
        assertTrue(all.isVisible)
        all.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ProjectListActivity::class.java.name, intent.component!!.className)

        val list = openList(intent)
        // The intent from "all" carries only that unit's id, and the list shows only its four
        // applications.
        assertEquals(listOf("UN01"), list.unitIds)
        waitUntil { list.binding.recyclerView.projects().size == 4 }
        assertTrue(list.binding.recyclerView.projects().all { it.unitId == "UN01" })
    }

    @Test
    fun fullListPagesAndFiltersByCategoryInTheDrawer() {
        signIn()
        val list = openList(Intent())
        // rows is the adapter's own list, so the waits below see later loads only while the
        // adapter keeps that same list object.
        val rows = list.binding.recyclerView.projects()
        waitUntil { rows.size == 8 }
        // The end of the list asks for the next page; the server has no more
        list.binding.recyclerView.scrollToPosition(rows.size)
        // The server has nothing more, so not_more shows and the count stays 8.
        waitUntil { list.binding.recyclerView.texts().contains(list.getString(R.string.not_more)) }
        assertEquals(8, rows.size)

        // The text icon opens the right-hand filter drawer.
        list.binding.toolbar.btnTextIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list.binding.layoutRight.isVisible)
        val spinner = list.binding.spinnerApply
        // Waits until the category options have loaded past a single entry.
        waitUntil { spinner.adapter.count > 1 }
        // C03 patent funding, file numbers ending in its alias C
        spinner.setSelection((0 until spinner.adapter.count).first { (spinner.adapter.getItem(it) as ISpinnerAdapter.SpinnerItem).code == "C03" })
        list.binding.btnConfirm.performClick()
        waitUntil { rows.size == 2 }
        // Both remaining file numbers end in the alias "C".
        assertTrue(rows.all { it.fileNo!!.endsWith("/C") })
    }

    @Test
    fun applicantSearchListsMatchesAndTheChoiceFillsTheName() {
        signIn()
        val list = openList(Intent())
        list.binding.etApplicationName.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // The query must match exactly one applicant. Tapping that row's title fills the field's
        // name and sets its tag to the fuid F1002.
        dialog.findViewById<EditText>(R.id.et_search).setText("lei")
        val rows = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rows.adapter!!.itemCount == 1 && rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_title).performClick()
        assertEquals("李小梅", list.binding.etApplicationName.text.toString())
        assertEquals("F1002", list.binding.etApplicationName.tag)
    }

    @Test
    fun confirmChecksTheYears() {
        signIn()
        val list = openList(Intent())
        list.binding.etYear.text = "$year"
        // With only a start year set, confirming shows pleaz_end_year.
        list.binding.btnConfirm.performClick()
        waitUntil { list.window.decorView.texts().contains(list.getString(R.string.pleaz_end_year)) }

        // An end year before the start year shows meger_year.
        list.binding.etEndYear.text = "${year - 1}"
        // The second confirm comes 600 ms of wall time after the first. This class installs no
        // test scheduler, so any time-based click handling here runs on the real clock.
        Thread.sleep(600)
        list.binding.btnConfirm.performClick()
        waitUntil { list.window.decorView.texts().contains(list.getString(R.string.meger_year)) }
    }
}
