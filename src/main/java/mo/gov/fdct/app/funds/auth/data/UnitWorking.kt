/*
 * Describes a working unit whose identity, name and address fields are read-only vals that start
 * null and are not assigned here, while isChecked is a mutable flag starting false. Two getters
 * pick the registered name and address by the current activity's R.string.lang value.
 */
package mo.gov.fdct.app.funds.auth.data

import java.io.Serializable
import mo.gov.fdct.app.R
import support.utils.commontools.manager.AppManager

class UnitWorking : Serializable {
    val id: String? = null
    val registeredNameCn: String? = null
    val registeredNameEn: String? = null
    val unitAddressCn: String? = null
    val unitAddressEn: String? = null
    val schoolCode: String? = null
    var isChecked = false

    /**
     * Both "en" and "pt" take the English name first, then the Chinese one. With no activity or
     * any other lang, the Chinese name comes first. If both are null, the result is an empty
     * string.
     */
    val locationRegisteredName: String
        get() {
            val context = AppManager.currentActivity()
            var lang: String? = null
            if (context != null) {
                lang = context.getString(R.string.lang)
            }
            if (lang != null) {
                when (lang) {
                    "en" -> {
                        return registeredNameEn ?: (registeredNameCn ?: "")
                    }
                    "pt" -> {
                        return registeredNameEn ?: (registeredNameCn ?: "")
                    }
                }
            }
            return registeredNameCn ?: (registeredNameEn ?: "")
        }

    /**
     * Uses the same order as the name getter. For example, lang "pt" with unitAddressEn null and
     * unitAddressCn "A" returns "A".
     */
    val locationUnitAddress: String
        get() {
            val context = AppManager.currentActivity()
            var lang: String? = null
            if (context != null) {
                lang = context.getString(R.string.lang)
            }
            if (lang != null) {
                when (lang) {
                    "en" -> {
                        return unitAddressEn ?: (unitAddressCn ?: "")
                    }
                    "pt" -> {
                        return unitAddressEn ?: (unitAddressCn ?: "")
                    }
                }
            }
            return unitAddressCn ?: (unitAddressEn ?: "")
        }
}
