/*
 * Covers the account tab and the screens it reaches: the signed-in display, avatar upload, profile
 * and password edits, unit accounts, unit search, settings and language. Before each test,
 * RxJava's computation scheduler is replaced by one TestScheduler, so delayed clicks and searches
 * go ahead only when the test advances that clock; tap moves it one second before each click.
 * assertToast finds snackbar messages in the window's view tree and waits for each to leave before
 * the test goes on. The password test sets the password back through the API so later sign-ins
 * still work.
 */
package mo.gov.fdct.app.funds.mine

import android.app.Activity
import android.content.Intent
import android.content.pm.ProviderInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.test.platform.app.InstrumentationRegistry
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import mo.gov.fdct.app.AppTest
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.auth.activity.LoginAuthActivity
import mo.gov.fdct.app.funds.auth.data.UnitWorking
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.home.activity.SettingActivity
import mo.gov.fdct.app.funds.home.activity.SplashActivity
import mo.gov.fdct.app.funds.mine.activity.EditPasswordActivity
import mo.gov.fdct.app.funds.mine.activity.LanguageActivity
import mo.gov.fdct.app.funds.mine.activity.SearchUnitActivity
import mo.gov.fdct.app.funds.mine.activity.UnitsActivity
import mo.gov.fdct.app.funds.mine.activity.UnitsEditActivity
import mo.gov.fdct.app.funds.mine.activity.UserEditActivity
import mo.gov.fdct.app.funds.mine.fragment.MineFragment
import mo.gov.iam.gias.app.common.events.EventCode
import mo.gov.iam.gias.app.common.events.EventMessage
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import support.utils.commontools.bus.RxBus
import support.utils.commontools.extensions.LANG_KEY
import support.utils.commontools.extensions.langCache
import support.utils.commontools.file.provider.CustomFileProvider
import support.utils.commontools.utils.RxDataStoreUtils.readString
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

class MineTest : AppTest() {

    /** The clock of debounced clicks and searches. */
    private val clock = TestScheduler()

    @Before
    fun useClock() {
        // Every computation-scheduler use during the test runs on clock, so time-based operators
        // emit only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun resetClock() = RxJavaPlugins.reset()

    private fun tap(view: View) {
        // Moving the clock a full second first puts each click past the window that a previous tap
        // opened, so taps in a row are not merged.
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        view.performClick()
        waitUntil { true }
    }

    private fun confirmDialog() {
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        waitUntil { true }
    }

    /**
     * Waits (the looper's clock running) until the newest toast, a snackbar, on the screen says the string,
     * then until it has timed out and left the screen, so that the next one is shown at once: one queued
     * behind another is held only weakly and can be collected before its turn.
     */
    private fun assertToast(activity: Activity, resId: Int) {
        // Collects the text of every view whose id is snackbar_text, depth-first in child order,
        // so a snackbar added later comes last.
        fun texts(v: View): List<String> = if (v.id == R.id.snackbar_text) listOf((v as TextView).text.toString())
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        // Allows five seconds of wall time for the message to appear, and five more (end + 5000)
        // for it to leave.
        val end = System.currentTimeMillis() + 5000
        // Only the last snackbar text counts, so an older one still on screen does not satisfy the
        // check.
        while (texts(activity.window.decorView).lastOrNull() != activity.getString(resId)) {
            assertTrue("toast ${activity.getString(resId)}, saw ${texts(activity.window.decorView)}", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // Waits until no snackbar text remains in the tree at all.
        while (texts(activity.window.decorView).isNotEmpty()) {
            assertTrue("toast ${activity.getString(resId)} stays on screen", System.currentTimeMillis() < end + 5000)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /**
     * Builds and sets up the screen with each pair as an intent extra; putExtra takes a
     * Serializable, so null values are allowed.
     */
    private fun <T : Activity> start(cls: Class<T>, vararg extras: Pair<String, java.io.Serializable?>): T =
        Robolectric.buildActivity(cls, Intent().apply { extras.forEach { putExtra(it.first, it.second) } }).setup().get()
            .also { waitUntil { true } }

    private fun mineTab(): Pair<Activity, MineFragment> {
        val main = startMain()
        // Setting the selected item switches tabs; the wait ends once the tab's fragment has
        // resumed.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.menu_mine
        waitUntil { main.supportFragmentManager.findFragmentByTag(R.id.menu_mine.toString())?.isResumed == true }
        return main to main.supportFragmentManager.findFragmentByTag(R.id.menu_mine.toString()) as MineFragment
    }

    @Test
    fun mineTabShowsLoginRowThenThePersonAfterSignIn() {
        val (_, mine) = mineTab()
        assertTrue(mine.binding.loginLayout.root.isVisible)
        assertFalse(mine.binding.userLayout.isVisible)

        // Signing in while the tab is open: the tab must switch to the person's details without
        // being reopened.
        signIn()
        waitUntil { mine.binding.userLayout.isVisible }
        with(mine.binding) {
            assertEquals("陳大文", tvNameCn.text.toString())
            assertEquals("CHAN TAI MAN", tvNamePt.text.toString())
            // The id and email are shown through format strings, so the expected text is built
            // with the same resources.
            assertEquals(mine.getString(R.string.user_id, "1234567(8)"), tvId.text.toString())
            assertEquals(mine.getString(R.string.user_email, "chan@example.org"), tvEmail.text.toString())
            assertEquals("2", tvUserRoleNumber.text.toString())
            assertTrue(btnEditPassword.isVisible)
        }
    }

    @Test
    fun avatarUploadReachesTheServerAndLogoutShowsTheLoginRow() {
        // Here the sign-in happens before the tab opens, so the tab starts in the signed-in state.
        signIn()
        val (main, mine) = mineTab()
        // A 40×30 PNG written to the cache stands for the image the user picks.
        val picked = File(main.cacheDir, "picked/avatar.png").apply { parentFile!!.mkdirs() }
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked)
        // Registers the app's file provider under its authority, so that getUriForFile can build a
        // content URI for the file.
        Robolectric.buildContentProvider(CustomFileProvider::class.java)
            .create(ProviderInfo().apply { authority = "mo.gov.fdct.app.fileprovider"; grantUriPermissions = true })

        // The provider answers the name; the content comes as a plain stream (Robolectric's file
        // descriptors need java.io opened to it).
        val uri = FileProvider.getUriForFile(main, "mo.gov.fdct.app.fileprovider", picked)
        shadowOf(main.contentResolver).registerInputStream(uri, picked.inputStream())

        tap(mine.binding.ivAvatar)
        // Tapping the avatar starts an activity for a result. The test answers with RESULT_OK and
        // the content URI as data, as an image picker would.
        val request = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        val preview = URL("${server.baseUrl}/account/app/api/user/headSculpture/preview/F1001")
        // Polls the server's preview address until it returns exactly the picked bytes; a failed
        // read during the upload counts as not yet.
        waitUntil { runCatching { preview.readBytes().contentEquals(picked.readBytes()) }.getOrDefault(false) }
        // The app also keeps a copy at cacheDir/avatar.png, identical byte for byte.
        assertArrayEquals(picked.readBytes(), File(main.cacheDir, "avatar.png").readBytes())

        tap(mine.binding.btnLogout)
        // Logout asks for confirmation first.
        confirmDialog()
        waitUntil { mine.binding.loginLayout.root.isVisible }
        assertFalse(UserProfileManager.isLogin())
        assertToast(main, R.string.action_success)
    }

    @Test
    fun userEditChecksAndSavesThroughUpdateProfile() {
        signIn()
        // The signed-in profile's person account is passed as "data".
        val edit = start(UserEditActivity::class.java, "data" to UserProfileManager.getProfile()!!.personAccount)
        assertEquals("陳大文", edit.binding.tvNameCnValue.text.toString())
        assertEquals("1234567(8)", edit.binding.tvIdentifyNumberValue.text.toString())

        // An empty mobile number is rejected with plez_moblie.
        edit.binding.etMobileNumber.setText("")
        tap(edit.binding.btnConfirm)
        assertToast(edit, R.string.plez_moblie)

        // Two saves with different phone numbers. After each one, the profile held by
        // UserProfileManager must carry the new number, which shows that a second save also
        // reaches the server.
        for (phone in listOf("28999999", "28123456")) {
            edit.binding.etMobileNumber.setText("66123456")
            edit.binding.etPhoneNumber.setText(phone)
            tap(edit.binding.btnConfirm)
            waitUntil { UserProfileManager.getProfile()!!.personAccount!!.phone == phone }
        }
        // Checked after both saves: the newest snackbar must be the success message.
        assertToast(edit, R.string.action_success)
    }

    @Test
    fun editPasswordChecksThenChangesItAndLogsOut() {
        signIn()
        val screen = start(EditPasswordActivity::class.java)
        // In each case the confirmation dialog comes first and the check message follows its
        // positive button. Empty fields give pleaz_password; two different values give
        // input_password_error.
        for ((first, second, message) in listOf(Triple("", "", R.string.pleaz_password), Triple("a1", "b2", R.string.input_password_error))) {
            screen.binding.etPassword.setText(first)
            screen.binding.etPassword2.setText(second)
            tap(screen.binding.btnConfirm)
            confirmDialog()
            assertToast(screen, message)
        }
        screen.binding.etPassword.setText("chan5678")
        screen.binding.etPassword2.setText("chan5678")
        tap(screen.binding.btnConfirm)
        confirmDialog()
        // A successful change finishes the screen, signs out and starts LoginAuthActivity.
        waitUntil { screen.isFinishing }
        assertFalse(UserProfileManager.isLogin())
        assertEquals(LoginAuthActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The authorization request with the new password must redirect with a code, so the server
        // took the change.
        assertTrue(authorizeRedirect("username=chan&password=chan5678").contains("code="))

        // Signs in with the new password so that the call setting it back is authorized.
        signIn("chan", "chan5678")
        RetrofitFactory.fdctFundsApi.editPassword(mapOf("fuid" to "F1001", "password" to "fdct1234")).blockingFirst()
    }

    @Test
    fun unitsListsTheProfilesUnitAccounts() {
        signIn()
        val units = start(UnitsActivity::class.java)
        // The profile holds two unit accounts.
        assertEquals(2, units.adapter.itemCount)
        assertEquals("Macao Institute of Applied Research", units.adapter.items[0].registeredName)
        // The right toolbar icon starts UnitsEditActivity with "isAdd" set to true.
        tap(units.binding.toolbar.btnRightIcon)
        val add = shadowOf(units).nextStartedActivity
        assertEquals(UnitsEditActivity::class.java.name, add.component!!.className)
        assertTrue(add.getBooleanExtra("isAdd", false))
        // A closed screen no longer hears the bus.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(units)
        RxBus.post(EventMessage<Any>(EventCode.RefreshUnit))
        waitUntil { true }
        assertFalse(UnitsActivity::class.java.getDeclaredField("isRefreshData").apply { isAccessible = true }.getBoolean(units))
    }

    @Test
    fun unitsEditChecksInOrderAndSavePostsRefreshUnit() {
        signIn()
        val add = start(UnitsEditActivity::class.java, "isAdd" to true)
        // On an empty add form the first check to fail is the unit.
        tap(add.binding.btnConfirm)
        assertToast(add, R.string.pleaz_unit)

        val edit = start(UnitsEditActivity::class.java, "data" to UserProfileManager.getProfile()!!.unitAccounts!![0])
        // The loop below expects these field checks with the box unchecked.
        edit.binding.checkboxUseUser.isChecked = false
        // Each field is emptied alone, confirmed, matched to its message, then restored. The list
        // order follows the order in which the screen checks the fields.
        for ((field, message) in listOf(edit.binding.etUnitPartValue to R.string.pleaz_department,
            edit.binding.etPositionValue to R.string.pleaz_position, edit.binding.etEmailValue to R.string.plez_email,
            edit.binding.etAreaCode to R.string.plez_area, edit.binding.etMobileNumber to R.string.plez_moblie)) {
            val value = field.text.toString()
            field.setText("")
            tap(edit.binding.btnConfirm)
            assertToast(edit, message)
            field.setText(value)
        }

        val events = mutableListOf<EventCode>()
        // The subscription starts before the save so that the event is not missed, and it is
        // disposed afterwards.
        val subscription = RxBus.toObservable(EventMessage::class.java).subscribe { events.add(it.code) }
        tap(edit.binding.btnConfirm)
        waitUntil { EventCode.RefreshUnit in events }
        subscription.dispose()
        assertToast(edit, R.string.action_success)
    }

    @Test
    fun searchUnitSearchesAndConfirmNeedsAChoice() {
        signIn()
        // With type "SCHOOL" the first load gives four units.
        val search = start(SearchUnitActivity::class.java, "type" to "SCHOOL")
        waitUntil { search.items.size == 4 }
        // A search that fails (a closed port) shows its error, and later typing searches again.
        offline {
            search.binding.searchBar.etSearch.setText("Tai")
            // 1500 ms on the test clock passes the search delay; inside offline the request fails
            // and shows the network error.
            clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS)
            assertToast(search, R.string.error_NETWORK_ERROR)
        }
        search.binding.searchBar.etSearch.setText("Taipa")
        // Typing again after offline searches again, and this time the search succeeds with one
        // result.
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS)
        waitUntil { search.items.size == 1 }
        assertEquals("UN04", search.items[0].id)

        tap(search.binding.toolbar.btnRightIcon)
        // Confirming before a unit is chosen shows pleaz_select_unit.
        assertToast(search, R.string.pleaz_select_unit)

        // Ticking the row's checkbox and confirming the dialog returns RESULT_OK with the chosen
        // UnitWorking as "data".
        search.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cb_selected).performClick()
        tap(search.binding.toolbar.btnRightIcon)
        confirmDialog()
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        assertEquals("UN04", (shadowOf(search).resultIntent.getSerializableExtra("data") as UnitWorking).id)
    }

    @Test
    fun settingShowsLanguageAndVersionAndLanguageChoiceRestarts() {
        val setting = start(SettingActivity::class.java)
        // The current language shows as English and the version as 1.0.0.
        assertEquals("English", setting.binding.tvLangValue.text.toString())
        assertEquals("1.0.0", setting.binding.tvVersionValue.text.toString())
        tap(setting.binding.btnLang)
        assertEquals(LanguageActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)

        val language = start(LanguageActivity::class.java)
        // The second row of the language list must store "pt" under LANG_KEY. The choice finishes
        // the screen and starts SplashActivity.
        language.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_title).performClick()
        confirmDialog()
        assertEquals("pt", langCache.readString(LANG_KEY))
        assertTrue(language.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(language).nextStartedActivity.component!!.className)
    }
}
