/*
 * Holds a serializable status option with a code and names in Chinese, English and Portuguese.
 */
package mo.gov.fdct.app.funds.project.data

import mo.gov.fdct.app.R
import support.utils.commontools.manager.AppManager
import java.io.Serializable

class Status : Serializable {
    var code: String? = null
    var nameCn: String? = null
    var nameEn: String? = null
    var namePt: String? = null
    /**
     * Recomputed on each read from the current activity's lang string. For "en", English comes
     * first, with Chinese and then Portuguese as fallbacks. "pt" starts with Portuguese, and
     * anything else starts with Chinese.
     */
    val name: String
        get() {
            return when (AppManager.currentActivity()?.getString(R.string.lang)) {
                "en" -> nameEn ?: nameCn ?: namePt
                "pt" -> namePt ?: nameCn ?: nameEn
                else -> nameCn ?: namePt ?: nameEn
            }.orEmpty()
        }
}
