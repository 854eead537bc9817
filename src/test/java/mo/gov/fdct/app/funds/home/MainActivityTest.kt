/*
 * Checks start-up under Robolectric. It covers the shared application object, the default
 * notification channel, the bottom navigation landing on the funds tab, the first-run language
 * dialog that stores the choice and restarts, and the two back presses that close the main screen.
 */
package mo.gov.fdct.app.funds.home

import android.app.NotificationManager
import android.os.Looper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import mo.gov.fdct.app.AppTest
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.funds.fragment.FundsFragment
import mo.gov.fdct.app.funds.home.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import support.utils.commontools.extensions.Lang
import support.utils.commontools.extensions.LANG_KEY
import support.utils.commontools.extensions.iDataStoreRx
import support.utils.commontools.extensions.langCache
import support.utils.commontools.extensions.mApplication
import support.utils.commontools.manager.AppManager
import support.utils.commontools.utils.RxDataStoreUtils.readBoolean
import support.utils.commontools.utils.RxDataStoreUtils.readString
import support.utils.commontools.utils.RxDataStoreUtils.writeValue

class MainActivityTest : AppTest() {

    @Test
    fun startsFromTheLauncherToTheFundsTab() {
        val app = RuntimeEnvironment.getApplication()
        // The shared mApplication must be the very instance Robolectric created.
        assertSame(app, mApplication)
        val manager = app.getSystemService(NotificationManager::class.java)
        // The channel under the default id must exist before any screen has started.
        assertNotNull(manager.getNotificationChannel(app.getString(R.string.default_notification_channel_id)))

        val main = startMain()
        shadowOf(Looper.getMainLooper()).idle()
        val navigation = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation_view)
        // There are five menu entries, with the funds entry selected and its fragment attached
        // under the menu id's string as tag.
        assertEquals(5, navigation.menu.size())
        assertEquals(R.id.menu_funds, navigation.selectedItemId)
        assertTrue(main.supportFragmentManager.findFragmentByTag(R.id.menu_funds.toString()) is FundsFragment)
        // AppManager must report the resumed main screen as the current activity.
        assertSame(main, AppManager.currentActivity())
    }

    @Test
    fun firstRunLanguageChoiceIsStoredAndRestarts() {
        // Storing false under "setLang" makes this run a first run, so the main screen shows the
        // language dialog; blockingGet waits for the write to finish.
        iDataStoreRx.writeValue("setLang", false).blockingGet()
        val main = startMain()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // The tapped row's position is Lang.en's index in Lang.values(), so the dialog must list
        // languages in enum order.
        dialog.getRecyclerView().findViewHolderForAdapterPosition(Lang.values().indexOf(Lang.en))!!.itemView.performClick()
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // Idling runs the work started by the positive button before the stored values are read.
        shadowOf(Looper.getMainLooper()).idle()

        // The choice is stored under LANG_KEY as the enum name. "setLang" becomes true, and the
        // main screen finishes and starts SplashActivity.
        assertEquals(Lang.en.name, langCache.readString(LANG_KEY))
        assertTrue(iDataStoreRx.readBoolean("setLang"))
        assertTrue(main.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun backTwiceFinishes() {
        val main = startMain()
        // The two presses come with no looper time between them. The first must leave the screen
        // open and the second must finish it.
        main.onBackPressedDispatcher.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

}
