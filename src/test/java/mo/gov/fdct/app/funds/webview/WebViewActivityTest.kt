/*
 * Robolectric tests for the in-app web screen. Each test starts the screen through startWebView
 * from a plain caller activity. It then drives the WebView's shadowed chrome and view clients, the
 * page's JavaScript interface, activity results and the download listener. Replies to the page are
 * read from the last JavaScript the WebView evaluated, so each assertion sees only the most recent
 * answer. The address of the loaded page and of the server-set unit page both come from the mock
 * server in AppTest.
 */
package mo.gov.fdct.app.funds.webview

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import mo.gov.fdct.app.AppTest
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.auth.activity.LoginAuthActivity
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.miniapp.fragment.MiniAppFragment
import mo.gov.fdct.app.funds.webview.activity.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class WebViewActivityTest : AppTest() {

    /**
     * A getter, so the address is rebuilt from server.baseUrl at every read rather than fixed when
     * the test object is created.
     */
    private val url get() = "${server.baseUrl}/page.html"

    /**
     * startWebView only records an intent on the caller's shadow. The test takes that next started
     * intent and builds WebViewActivity from it, so the title and hide flag go through the real
     * intent-building code.
     */
    private fun open(title: String? = null, hide: Boolean = false): WebViewActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebViewActivity.startWebView(caller, url, title, hide)
        return Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    }

    private val WebViewActivity.web get() = shadowOf(binding.webView)
    private val WebViewActivity.toolbarTitle get() = binding.toolbar.tvToolbarTitle.text.toString()

    /** What a page's script does: MetaBridge.postMessage(json). */
    private fun WebViewActivity.postMessage(json: String): Any? {
        // Fetches the object the screen registered under "MetaBridge" and calls it by reflection,
        // because its type is not named here.
        val bridge = web.getJavascriptInterface("MetaBridge")
        // Setting isAccessible lets the call reach postMessage even if its class is not public.
        // The return value is what the page's script would get back synchronously.
        return bridge.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }.invoke(bridge, json)
    }

    @Test
    fun opensWithTheCallersTitleOrThePagesTitle() {
        // A title from the caller wins over the page's own title. With no hide flag, finishing the
        // page evaluates no script.
        val titled = open("Notice")
        assertEquals(url, titled.web.lastLoadedUrl)
        assertTrue(titled.binding.webView.settings.userAgentString.endsWith(";app/fdct.funds"))
        titled.web.webChromeClient.onReceivedTitle(titled.binding.webView, "Page")
        assertEquals("Notice", titled.toolbarTitle)
        titled.web.webViewClient.onPageFinished(titled.binding.webView, url)
        assertNull(titled.web.lastEvaluatedJavascript)

        // With no title the toolbar starts empty and then takes the page's title. With hide set,
        // finishing the page injects a script that hides the element b[0].
        val untitled = open(hide = true)
        assertEquals("", untitled.toolbarTitle)
        untitled.web.webChromeClient.onReceivedTitle(untitled.binding.webView, "Page")
        assertEquals("Page", untitled.toolbarTitle)
        untitled.web.webViewClient.onPageFinished(untitled.binding.webView, url)
        assertTrue(untitled.web.lastEvaluatedJavascript.contains("b[0].style.display = \"none\""))
    }

    @Test
    fun bridgeCallsAnswerThroughThePagesCallbacks() {
        val page = open()
        // isLogin answers synchronously with the string "false", because no session exists yet.
        assertEquals("false", page.postMessage("""{"method":"isLogin"}"""))
        page.postMessage("""{"method":"getToken","success":"ok","failure":"fail"}""")
        // Failure order: the success callback is deleted first, then the failure callback is
        // called with a message and deleted. Both callbacks are globals on window, named in the
        // message.
        assertEquals("""delete window["ok"];window["fail"]("未登入");delete window["fail"];""", page.web.lastEvaluatedJavascript)

        // login opens the sign-in screen and answers once it returns signed in
        page.postMessage("""{"method":"login","success":"ok","failure":"fail"}""")
        // Runs the posted main-looper work that starts the sign-in screen for a result.
        shadowOf(Looper.getMainLooper()).idle()
        val signInScreen = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(LoginAuthActivity::class.java.name, signInScreen.component!!.className)
        // signIn from AppTest stores a session before the result arrives, so the access token read
        // below exists.
        signIn()
        shadowOf(page).receiveResult(signInScreen, Activity.RESULT_OK, Intent().putExtra("success", true))
        val token = UserProfileManager.getAccessToken()!!.access_token
        // Success reverses the order: the success callback receives the token, then both callbacks
        // are deleted.
        assertEquals("""window["ok"]("$token");delete window["ok"];delete window["fail"];""", page.web.lastEvaluatedJavascript)

        page.postMessage("""{"method":"getSystemInfo","success":"ok"}""")
        assertTrue(page.web.lastEvaluatedJavascript.contains("\"platform\":\"android\""))

        page.postMessage("""{"method":"share","success":"ok","failure":"fail"}""")
        // An unknown method goes to the failure callback with a message naming that method.
        assertTrue(page.web.lastEvaluatedJavascript.startsWith("""delete window["ok"];window["fail"]("Not find method \"share\""""))

        // a method with nothing to return, called without callbacks, succeeds
        assertEquals("", page.postMessage("""{"method":"closePage"}"""))
        // closePage finishes the hosting activity.
        assertTrue(page.isFinishing)
    }

    @Test
    fun messagesSentBeforeThePageFinishesArriveOnceWhenItDoes() {
        val page = open()
        // A message sent before onPageFinished is held back, so nothing is evaluated yet.
        page.binding.webView.send("h", "x")
        assertNull(page.web.lastEvaluatedJavascript)
        page.web.webViewClient.onPageFinished(page.binding.webView, url)
        // On page finish the held message is sent as escaped JSON carrying handlerId and data, and
        // lastEvaluatedJavascript shows exactly one call.
        assertEquals("""fdct_funds._handleMetaMessage('{\"handlerId\":\"h\",\"data\":\"x\"}');""", page.web.lastEvaluatedJavascript)
    }

    /**
     * Minimal chooser parameters in which only the accept types vary. createIntent returns a blank
     * intent, so the ACTION_GET_CONTENT intent checked below is built by the activity itself.
     */
    private fun params(vararg types: String) = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = types
        override fun isCaptureEnabled() = false
        override fun getTitle() = null
        override fun getFilenameHint() = null
        override fun createIntent() = Intent()
    }

    @Test
    fun fileInputOpensThePickerForItsFirstType() {
        val page = open()
        var chosen: Array<Uri>? = null
        page.web.webChromeClient.onShowFileChooser(page.binding.webView, ValueCallback { chosen = it }, params("application/pdf", "image/*"))
        val picker = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        assertEquals("application/pdf", picker.type)
        val file = Uri.parse("content://docs/report.pdf")
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, Intent().setData(file))
        // The result's data URI reaches the page's callback as a one-element array.
        assertEquals(listOf(file), chosen!!.toList())

        // an input without accept gives one empty type: the picker falls back to images
        page.web.webChromeClient.onShowFileChooser(page.binding.webView, ValueCallback { chosen = it }, params(""))
        assertEquals("image/*", shadowOf(page).nextStartedActivityForResult.intent.type)
    }

    /**
     * Fires the download listener with a content disposition naming report.pdf. It checks that the
     * confirm dialog shows that name, presses the given button, and idles so queued work runs.
     */
    private fun WebViewActivity.download(answer: WhichButton, address: String = "$url?id=7") {
        web.downloadListener.onDownloadStart(address, "agent", "attachment; filename=report.pdf", "application/pdf", 2048)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.view.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_message).text.contains("report.pdf"))
        dialog.getActionButton(answer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun confirmedDownloadIsQueuedWithTheSession() {
        val page = open()
        // The cookie is set for the page URL so the queued request can be checked for it.
        CookieManager.getInstance().setCookie(url, "sid=42")
        val manager = shadowOf(page.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        page.download(WhichButton.NEGATIVE)
        // Declining the dialog queues nothing.
        assertEquals(0, manager.requestCount)
        page.download(WhichButton.POSITIVE)
        val request = shadowOf(manager.getRequest(0))
        assertEquals("report.pdf", request.title.toString())
        val headers = request.requestHeaders.associate { it.first to it.second }
        // The request carries only the cookie for that URL and the user agent passed to
        // onDownloadStart.
        assertEquals(mapOf("Cookie" to "sid=42", "User-Agent" to "agent"), headers)
        // The file is saved under Download with the name taken from the content disposition.
        assertTrue(request.destination.toString().endsWith("/Download/report.pdf"))

        // DownloadManager cannot fetch a page's blob: address; the screen stays up and queues nothing
        page.download(WhichButton.POSITIVE, "blob:${server.baseUrl}/7f3a")
        // The count stays at the one request queued by the earlier confirmed download.
        assertEquals(1, manager.requestCount)
    }

    @Test
    fun serviceTabOpensTheUnitPagesThroughTheServerSetting() {
        val main = startMain()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.menu_service
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment is found by the menu item id turned into a string, the tag under which this
        // check expects it.
        val service = main.supportFragmentManager.findFragmentByTag(R.id.menu_service.toString()) as MiniAppFragment
        service.binding.btnManagerUnit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        // The url extra is the mock server's base URL plus the manager route, so the address
        // follows the server setting rather than a fixed host.
        assertEquals("${server.baseUrl}/#/account/manager", started.getStringExtra("url"))
    }
}
