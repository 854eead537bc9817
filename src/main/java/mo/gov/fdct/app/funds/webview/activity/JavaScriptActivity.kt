package mo.gov.fdct.app.funds.webview.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.google.gson.Gson
import com.lannoro.frame.webview.ScriptCallback
import mo.gov.fdct.app.funds.auth.activity.LoginAuthActivity
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.databinding.ActivityWebViewBinding
import mo.gov.fdct.app.funds.webview.api.JavaScriptError
import mo.gov.fdct.app.funds.webview.interfacts.JSInterface
import mo.gov.fdct.app.funds.webview.manager.JSInterfaceManager
import support.utils.commontools.activity.IBaseActivity

/**
 * Base of the web screen: answers the page's bridge calls and chooses files for it.
 * Answers are JSON, as the bridge writes them into the page's callback call as they are.
 * Bridge calls arrive off the main thread, so screen work is posted to it.
 */
abstract class JavaScriptActivity : IBaseActivity<ActivityWebViewBinding>(), JSInterface {

    /**
     * Every answer is encoded as a JSON value, so a token string reaches the page quoted.
     */
    private val gson = Gson()

    val mChooseFileObserver = JSInterfaceManager.ChooseFileObserver(activityResultRegistry)

    /**
     * Only one login is tracked: a second login call replaces this callback, and the first is
     * never answered.
     */
    private var loginCallBack: ScriptCallback<String>? = null

    /**
     * The sign-in screen sets "success" (and "message" on failure); leaving it without one cancels.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Taken and cleared before answering, so one page call is answered at most once.
        val callBack = loginCallBack
        loginCallBack = null
        if (it.data?.getBooleanExtra("success", false) == true) {
            // Success answers through getToken, which gives NOT_AUTHENTICATED if the user is still
            // not signed in.
            getToken(callBack)
        } else {
            // Leaving the sign-in screen with no data answers CANCEL.
            callBack?.onFailure(gson.toJson(it.data?.getStringExtra("message") ?: JavaScriptError.CANCEL.value))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before the rest of creation runs.
        lifecycle.addObserver(mChooseFileObserver)
        super.onCreate(savedInstanceState)
    }

    /**
     * Returned directly as the text "true" or "false", not through a callback.
     */
    override fun isLogin(): String = UserProfileManager.isLogin().toString()

    override fun closePage() = runOnUiThread { finish() }

    override fun getSystemInfo(callBack: ScriptCallback<String>?) {
        callBack?.onSuccess(gson.toJson(JSInterfaceManager.getSystemInfo()))
    }

    /**
     * Bridge calls arrive off the main thread; the launcher is used on the main thread.
     */
    override fun login(callBack: ScriptCallback<String>?) = runOnUiThread {
        loginCallBack = callBack
        loginLauncher.launch(Intent(this, LoginAuthActivity::class.java))
    }

    override fun getToken(callBack: ScriptCallback<String>?) {
        if (UserProfileManager.isLogin()) {
            callBack?.onSuccess(gson.toJson(UserProfileManager.getAccessToken()!!.access_token))
        } else {
            callBack?.onFailure(gson.toJson(JavaScriptError.NOT_AUTHENTICATED.value))
        }
    }

    override fun getProfile(callBack: ScriptCallback<String>?) {
        if (UserProfileManager.isLogin()) {
            callBack?.onSuccess(gson.toJson(UserProfileManager.getProfile()))
        } else {
            callBack?.onFailure(gson.toJson(JavaScriptError.NOT_AUTHENTICATED.value))
        }
    }

    /**
     * The page gets no answer for logout.
     */
    override fun logout() = runOnUiThread { UserProfileManager.doLogout().subscribe() }
}
