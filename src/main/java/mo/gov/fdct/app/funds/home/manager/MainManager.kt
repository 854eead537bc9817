/*
 * Each tab is keyed by its menu item id turned into a fragment tag, so the tab's fragment is found
 * again in the FragmentManager after it has been added once. Switching tabs hides the other
 * fragments and caps them at STARTED instead of removing them, so their views and state stay in
 * memory. bindToBottomNavigationView installs the selection listener and then shows the currently
 * selected item straight away.
 */
package mo.gov.fdct.app.funds.home.manager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomnavigation.BottomNavigationView
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.funds.fragment.FundsFragment
import mo.gov.fdct.app.funds.mine.fragment.MineFragment
import mo.gov.fdct.app.funds.miniapp.fragment.MiniAppFragment
import mo.gov.fdct.app.funds.notice.fragment.NoticeFragment
import mo.gov.fdct.app.funds.project.fragment.ProjectFragment

/**
 * Shows the main screen's tab fragments in R.id.fragment_container as the bottom navigation selects
 * them; a tab's fragment is created on first selection and only the shown one is resumed, so lazy
 * fragments load when first shown.
 */
class MainManager(private val activity: AppCompatActivity) {

    /**
     * Returns null for any item id not listed here; showTab then hides every fragment and shows
     * none.
     */
    private fun createFragment(itemId: Int): Fragment? = when (itemId) {
        R.id.menu_funds -> FundsFragment()
        R.id.menu_project -> ProjectFragment()
        R.id.menu_notice -> NoticeFragment()
        R.id.menu_mine -> MineFragment()
        R.id.menu_service -> MiniAppFragment()
        else -> null
    }

    fun bindToBottomNavigationView(view: BottomNavigationView) {
        view.setOnItemSelectedListener {
            showTab(it.itemId)
            true
        }
        // Setting the listener does not report the current selection, so the initial tab is shown
        // here.
        showTab(view.selectedItemId)
    }

    private fun showTab(itemId: Int) {
        val manager = activity.supportFragmentManager
        val tag = itemId.toString()
        val transaction = manager.beginTransaction()
        // Every fragment whose tag differs from this tab's is hidden and capped at STARTED, so it
        // is paused while hidden and cannot be resumed.
        manager.fragments.filter { it.tag != tag }.forEach {
            transaction.hide(it).setMaxLifecycle(it, Lifecycle.State.STARTED)
        }
        // Reuses the fragment already added under this tag; only on first selection is one created
        // and added in the same transaction. Selecting menu_notice twice creates one
        // NoticeFragment, found by tag the second time.
        val fragment = manager.findFragmentByTag(tag)
            ?: createFragment(itemId)?.also { transaction.add(R.id.fragment_container, it, tag) }
        fragment?.let { transaction.show(it).setMaxLifecycle(it, Lifecycle.State.RESUMED) }
        transaction.commit()
    }
}
