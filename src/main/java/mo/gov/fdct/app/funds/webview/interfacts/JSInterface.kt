/*
 * Declares the operations the host implements for page scripts; JavascriptApi wraps one
 * implementation and forwards each web call to it.
 */
package mo.gov.fdct.app.funds.webview.interfacts

import com.lannoro.frame.webview.ScriptCallback

interface JSInterface {

    fun isLogin(): String

    fun closePage()

    fun getSystemInfo(callBack: ScriptCallback<String>?)

    fun login(callBack: ScriptCallback<String>?)

    fun getToken(callBack: ScriptCallback<String>?)

    fun getProfile(callBack: ScriptCallback<String>?)

    fun logout()
}
