/*
 * Holds a serializable category record whose name reads the current activity's lang string and
 * returns the matching localized name.
 */
package mo.gov.fdct.app.funds.project.data

import mo.gov.fdct.app.R
import support.utils.commontools.manager.AppManager
import java.io.Serializable

class Category : Serializable {
    var alias: String? = null
    var id: String? = null
    var nameCn: String? = null
    var nameEn: String? = null
    var namePt: String? = null
    var status: String? = null
    var subsidyType: String? = null

    val name: String
        get() {
            // "en" tries English, then Chinese, then Portuguese, and "pt" starts with Portuguese.
            // Any other value, or no current activity, starts with Chinese. If all are null, it
            // gives "".
            return when (AppManager.currentActivity()?.getString(R.string.lang)) {
                "en" -> nameEn ?: nameCn ?: namePt
                "pt" -> namePt ?: nameCn ?: nameEn
                else -> nameCn ?: namePt ?: nameEn
            }.orEmpty()
        }
}
