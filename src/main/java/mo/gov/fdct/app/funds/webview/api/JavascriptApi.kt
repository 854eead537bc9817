/*
 * Exposes a fixed set of methods to page scripts in a WebView and hands each call unchanged to the
 * wrapped JSInterface, so the host decides how every request is handled. Methods that take a
 * ScriptCallback return nothing directly; their results reach the page through that callback.
 */
package mo.gov.fdct.app.funds.webview.api

import android.webkit.JavascriptInterface

import com.lannoro.frame.webview.ScriptCallback

import mo.gov.fdct.app.funds.webview.interfacts.JSInterface

/**
 * 瀏覽器與宿主 溝通的橋樑
 * 1. 負責處理登入之類的操作
 */

class JavascriptApi(private val mainJS : JSInterface) : JSInterface {

    companion object {
        /**
         * Sent to pages as sdkVersion by JSInterfaceManager.getSystemInfo.
         */
        const val API_VERSION      = 1
    }

    @JavascriptInterface override fun isLogin(): String {
        return mainJS.isLogin()
    }

    @JavascriptInterface override fun closePage() {

        mainJS.closePage()
    }

    @JavascriptInterface override fun getSystemInfo(callBack: ScriptCallback<String>?) {

        mainJS.getSystemInfo(callBack)
    }

    @JavascriptInterface override fun login(callBack: ScriptCallback<String>?) {

        mainJS.login(callBack)
    }

    @JavascriptInterface override fun getToken(callBack: ScriptCallback<String>?) {

        mainJS.getToken(callBack)

    }

    @JavascriptInterface override fun getProfile(callBack: ScriptCallback<String>?) {

        mainJS.getProfile(callBack)

    }

    @JavascriptInterface override fun logout() {

        mainJS.logout()
    }
}
