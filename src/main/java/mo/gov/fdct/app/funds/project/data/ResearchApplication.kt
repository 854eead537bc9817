/*
 * Holds one serializable funding application as shown in the project list, along with UI state
 * that the adapter mutates. isExpand records whether the row is open, and messageCount drives the
 * notice badge. Every display getter reads the current activity's lang string on each call, so
 * results follow the app's active locale.
 */
package mo.gov.fdct.app.funds.project.data

import mo.gov.fdct.app.R
import support.utils.commontools.manager.AppManager
import java.io.Serializable

class ResearchApplication : Serializable {
    var appAmount: String? = null
    var appNo: String? = null
    var approveAmount: String? = null
    var authorizerNameCn: String? = null
    var authorizerNameEn: String? = null
    var duration: String? = null
    var fileNo: String? = null
    var fuid: String? = null
    var id: String? = null
    var isExpand = false
    var projectNameCn: String? = null
    var projectNameEn: String? = null
    var statusCn: String? = null
    var statusEn: String? = null
    var statusPt: String? = null
    var uid: String? = null
    var unitId: String? = null
    var unitNameCn: String? = null
    var unitNameEn: String? = null

    //消息
    var messageCount: Int = -1

    val localAuthorizerName: String
        get() = AppManager.currentActivity()?.getString(R.string.lang).let {
            // Only "zh_hant" prefers the Chinese name. Any other language, or no current activity,
            // prefers English, falling back to Chinese and then "".
            if (it == "zh_hant") {
                authorizerNameCn ?: authorizerNameEn
            } else {
                authorizerNameEn ?: authorizerNameCn
            }
        }.orEmpty()

    val localName: String
        get() = AppManager.currentActivity()?.getString(R.string.lang).let {
            if (it == "zh_hant") {
                projectNameCn ?: projectNameEn
            } else {
                projectNameEn ?: projectNameCn
            }
        }.orEmpty()

    val localStatus: String
        get() = when(AppManager.currentActivity()?.getString(R.string.lang)) {
            "en" -> statusEn ?: statusCn ?: statusPt
            "pt" -> statusPt ?: statusCn ?: statusEn
            else -> statusCn ?: statusPt ?: statusEn
        }.orEmpty()

    /**
     * Returns true when statusCn is one of the two listed Chinese status labels; a null statusCn
     * returns false.
     */
    fun notNoticeButton(): Boolean {
        return statusCn in listOf("填寫中","內部審核中")
    }
}
