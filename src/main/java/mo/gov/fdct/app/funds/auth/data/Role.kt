/*
 * Describes one role a user holds in a unit and picks display text through the current activity:
 * the unit name in the app's language, and a localized role name from the ROLE enum's string
 * resource.
 */
package mo.gov.fdct.app.funds.auth.data

import java.io.Serializable

import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.project.data.ROLE

import support.utils.commontools.manager.AppManager

class Role : Serializable {
    var unitId          : String?   = null
    var role            : String?   = null
    var unitNameCn      : String?   = null // 所在单位(中文)
    var unitNameEn      : String?   = null // 所在单位(英文)
    var accountType     : String?   = null  // 帐户类型
    var email           : String?   = null
    var mobileArea      : String?   = null // 手机区号
    var mobileAreaCode  : String?   = null
    var mobileNumber    : String?   = null // 手机号码
    var phone           : String?   = null

    val unitName : String get() {
        val lang = AppManager.currentActivity()?.getString(R.string.lang)
        // English or Portuguese prefer the English name, while any other language or no activity
        // prefers Chinese; each falls back to the other, then to an empty string.
        return if(lang == "en" || lang == "pt") unitNameEn ?: unitNameCn ?: ""
        else unitNameCn ?: unitNameEn ?: ""
    }

    val roleName : String get() {
        // A missing or unknown role, or no current activity, yields an empty name rather than null.
        val role = role ?: return ""
        return try{
            // valueOf matches the constant name exactly.
            ROLE.valueOf(role).strRes.let {
                AppManager.currentActivity()?.getString(it) ?: ""
            }
        } catch (error : IllegalArgumentException){
            ""
        }
    }
}
