/*
 * Runs an OAuth authorization-code login inside a WebView and hands the outcome back to the caller
 * through the activity result. initData loads the authorize URL built from the fixed client
 * fields. Every navigation then passes through interceptorWithUrl, which catches the redirect
 * address and either exchanges the code or handles the returned error. doLogin chains the token
 * exchange, the profile fetch and UserProfileManager.doLogin on an IO thread, then reports on the
 * main thread. A failure shows a toast, clears cookies and reloads the authorize page for another
 * try, while success sets the result and finishes.
 */
package mo.gov.fdct.app.funds.auth.activity

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.Lifecycle

import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.rxjava3.schedulers.Schedulers

import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.api.base.BaseObserver
import mo.gov.fdct.app.funds.api.exception.ExceptionHandle
import mo.gov.fdct.app.funds.auth.api.FdctOauthApi
import mo.gov.fdct.app.funds.auth.data.AuthInfo
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.databinding.ActivityLoginAuthBinding

import support.utils.commontools.activity.ActivityConfig
import support.utils.commontools.activity.IBaseActivity
import support.utils.commontools.extensions.LOG_TAG
import support.utils.commontools.extensions.showToast
import support.utils.commontools.utils.MyLog

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class LoginAuthActivity : IBaseActivity<ActivityLoginAuthBinding>() {

    /**
     * When true, buildAuthorizeUrl clears every WebView cookie before each load, so the authorize
     * page cannot pick up a session left from an earlier login.
     */
    private val extraReset = true
    private val extraAuthURL = "https://auth.example/account/oauth/authorize"
    /**
     * The authorize request and the token request both send this value, and interceptorWithUrl
     * matches each navigation against it as a prefix, so all three must agree.
     */
    private val extraRedirectURL = "http://localhost:8000"
    private val extraClientId = "YOUR_CLIENT_ID"
    private val extraClientSecret = "YOUR_CLIENT_SECRET"

    companion object {

        /**
         * A positive requestCode starts for result, so the caller receives the "success" and
         * "message" extras. Zero or a negative value, including the default 0, takes the plain
         * start branch and no result is delivered.
         */
        fun startActivity(activity: Activity, requestCode: Int = 0) {
            if (requestCode > 0) {
                activity.startActivityForResult(
                    Intent(activity, LoginAuthActivity::class.java),
                    requestCode
                )
            } else {
                activity.startActivity(Intent(activity, LoginAuthActivity::class.java))
            }
        }
    }

    override fun getActivityConfig(): ActivityConfig {
        return super.getActivityConfig().apply {
            isFullScreen = true
        }
    }

    override fun initData() {
        reloadAuth()
    }

    override fun initView() {
        setupWebView()
    }

    /**
     * The token is checked with valid() before its authorization value is used for the profile
     * call. The token and profile are combined into AuthInfo, and UserProfileManager.doLogin turns
     * that into the Boolean given to onResponse. An error in any step reaches onError, and the
     * chain is bound to ON_DESTROY so it is disposed with the activity.
     */
    private fun doLogin(code: String) {
        showLoading()
        // Sends the same redirect URL as the authorize request, together with the
        // "authorization_code" grant type.
        RetrofitFactory.create(FdctOauthApi::class.java)
            .getToken(
                extraClientId,
                extraClientSecret,
                extraRedirectURL,
                code,
                "authorization_code"
            )
            .flatMap { accessToken ->
                accessToken.valid()
                return@flatMap RetrofitFactory.fdctFundsApi
                    .getProfile(accessToken.authorization)
                    .map {
                        AuthInfo(
                            accessToken, it
                        )
                    }
            }
            .flatMap {
                UserProfileManager.doLogin(it)
            }
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<Boolean>() {
                // The Boolean is only logged; both true and false lead to loginSuccess.
                override fun onResponse(data: Boolean) {
                    MyLog.d(LOG_TAG, data)
                    hideLoading()
                    loginSuccess()
                }

                // A null message is passed on as an empty string. That value is non-null, so
                // loginFailed shows it as it is and does not fall back to R.string.login_failed.
                override fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {
                    MyLog.e(LOG_TAG, "doLogin error >> ", e)
                    hideLoading()
                    loginFailed(e.errorMessage ?: "")
                }
            })
    }

    private fun buildAuthorizeUrl(): String {
        if (extraReset)
            clearCookies()
        return StringBuffer()
            .append("${extraAuthURL}?")
            .append("client_id=${extraClientId}")
            .append("&redirect_uri=${extraRedirectURL}")
            .append("&response_type=code&frontend=true&apptoken=true")
            .append("&lang=${getString(R.string.rss_lang)}")
            .toString()
    }

    private fun clearCookies() {
        // removeAllCookies runs asynchronously, and the empty callback ignores its completion. A
        // loadUrl that follows may therefore start before the removal has finished.
        CookieManager.getInstance().removeAllCookies {}
    }

    // Handles the OAuth redirect: exchanges the code or reports the error
    private fun interceptorWithUrl(url: String): Boolean {
        // Any URL starting with the redirect address is treated as the OAuth callback and never
        // loaded, so the page at that address is never shown in the WebView.
        if (url.startsWith(extraRedirectURL)) {
            val uri = Uri.parse(url)
            val code = uri.getQueryParameter("code")
            if (TextUtils.isEmpty(code)) {
                val error = uri.getQueryParameter("error")
                // On access_denied the screen finishes without setting a result here. The caller
                // then gets whatever was set before, which is RESULT_CANCELED unless an earlier
                // loginFailed set one.
                if (TextUtils.equals(error, "access_denied"))
                    finish()
                else
                    loginFailed(error)
            } else {
                // The WebView stays hidden while the code is exchanged; reloadAuth makes it
                // visible again if the login fails.
                binding.webView.visibility = View.INVISIBLE
                // isEmpty returned false, so code is non-null at this point.
                doLogin(code!!)
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Sets RESULT_OK with success=false but does not finish, which leaves the user on a freshly
     * reloaded authorize page. A later loginSuccess overwrites this result.
     */
    private fun loginFailed(error: String?) {
        showToast(error ?: getString(R.string.login_failed))
        clearCookies()
        reloadAuth()
        val data = Intent()
        data.putExtra("success", false)
        data.putExtra("message", error)
        setResult(Activity.RESULT_OK, data)
    }

    /**
     * Failure also uses RESULT_OK, so callers must read the "success" extra rather than the result
     * code to tell the outcomes apart.
     */
    private fun loginSuccess() {
        val data = Intent()
        data.putExtra("success", true)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun onPageError(url: String, error: String?) {
        MyLog.d(LOG_TAG, "onPageError: $url")
    }

    /**
     * Used both for the first load and after each failure; it restores the visibility that
     * interceptorWithUrl removes before an exchange.
     */
    private fun reloadAuth() {
        if (binding.webView.visibility != View.VISIBLE)
            binding.webView.visibility = View.VISIBLE

        val url: String = buildAuthorizeUrl()
        MyLog.d(LOG_TAG, url)
        binding.webView.loadUrl(url)
    }

    private fun setPageTitle(title: String?) {
        binding.toolbar.tvToolbarTitle.text = title ?: getString(R.string.app_name)
    }

    /**
     * For example, progress 40 shows the bar filled to 40, and any value of 100 or more hides it.
     */
    private fun setProgressVisible(progress: Int) {
        if (binding.progressBar == null) return
        binding.progressBar.progress = progress
        if (progress < 100 && binding.progressBar.visibility != View.VISIBLE) {
            binding.progressBar.visibility = View.VISIBLE
        } else if (progress >= 100) {
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun setupWebView() {
        binding.webView.settings?.apply {
            userAgentString = "$userAgentString;app/fdct.funds"
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            loadWithOverviewMode = true
            // Compatibility mode lets a secure page load some insecure subresources instead of
            // blocking all of them.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            javaScriptEnabled = true
            useWideViewPort = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            domStorageEnabled = true
        }

        binding.webView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        binding.webView.isVerticalScrollBarEnabled = false
        binding.webView.isHorizontalScrollBarEnabled = false
        binding.webView.webChromeClient = MyWebChromeClient()
        binding.webView.webViewClient = MyWebViewClient()
    }

    /**
     * Routes page progress and titles to the toolbar and progress bar, and suppresses JavaScript
     * dialogs while the activity is finishing.
     */
    inner class MyWebChromeClient : WebChromeClient() {

        /**
         * When isFinishing is true, returning true tells the WebView the dialog was handled, so no
         * dialog opens over a closing screen; onJsBeforeUnload, onJsConfirm and onJsPrompt below
         * follow the same rule.
         */
        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            return isFinishing || super.onJsAlert(view, url, message, result)
        }

        override fun onJsBeforeUnload(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            return isFinishing || super.onJsBeforeUnload(view, url, message, result)
        }

        override fun onJsConfirm(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            return isFinishing || super.onJsConfirm(view, url, message, result)
        }

        override fun onJsPrompt(
            view: WebView,
            url: String,
            message: String,
            defaultValue: String,
            result: JsPromptResult
        ): Boolean {
            return isFinishing || super.onJsPrompt(view, url, message, defaultValue, result)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            setProgressVisible(newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            setPageTitle(title)
        }
    }

    /**
     * Sends every navigation through interceptorWithUrl and reports page and certificate errors.
     */
    inner class MyWebViewClient : WebViewClient() {

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(
            webView: WebView,
            request: WebResourceRequest
        ): Boolean {
            // Both overloads always return true, so the WebView never navigates on its own. A URL
            // that is not the OAuth callback is loaded explicitly with loadUrl.
            return if (interceptorWithUrl(request.url.toString())) {
                true
            } else {
                webView.loadUrl(request.url.toString())
                true
            }
        }

        /**
         * The string-based variant for older platforms applies the same rule as the request-based
         * one above.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            return if (interceptorWithUrl(url)) {
                true
            } else {
                webView.loadUrl(url)
                true
            }
        }

        /**
         * This older error callback does nothing; only the request-based variant below changes the
         * title.
         */
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
        }

        /**
         * The error description replaces the toolbar title, and onPageError records only the
         * failing URL in the log.
         */
        @TargetApi(Build.VERSION_CODES.M)
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            val errorMsg = error.description?.toString()
            setPageTitle(errorMsg)
            onPageError(request.url.toString(), errorMsg)
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            super.onReceivedSslError(view, handler, error)
            if (error != null) {
                // The when has only an else branch, so every primary error gets the same prefix,
                // and the toast appends the numeric code after it. For example, a primary error of
                // 3 is shown as the prefix followed by 3.
                val msg = when (error.primaryError) {
                    else -> "網站證書錯誤："
                }
                showToast("${msg}${error.primaryError}")
                handler?.cancel()
            } else {
                handler?.proceed()
            }
        }
    }
}
