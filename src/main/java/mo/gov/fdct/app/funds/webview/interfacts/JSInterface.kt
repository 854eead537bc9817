package mo.gov.fdct.app.funds.webview.interfacts

import com.lannoro.frame.webview.JsCallback

/**
 * Callback parameters are nullable because a page may call without passing one.
 */
interface JSInterface {

    fun isLogin(): String

    fun closePage()

    fun getSystemInfo(callBack: JsCallback<String>?)

    fun login(callBack: JsCallback<String>?)

    fun getToken(callBack: JsCallback<String>?)

    fun getProfile(callBack: JsCallback<String>?)

    fun logout()
}
