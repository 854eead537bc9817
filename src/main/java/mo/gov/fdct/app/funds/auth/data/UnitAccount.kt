/*
 * Holds one unit account record as nullable strings, with status and registered name kept in
 * separate language variants. Two computed properties read the current activity's R.string.lang on
 * every access and return the matching variant. They fall back to the other variants and finally
 * to an empty string, so callers never get null.
 */
package mo.gov.fdct.app.funds.auth.data

import java.io.Serializable
import mo.gov.fdct.app.R
import support.utils.commontools.manager.AppManager

class UnitAccount : Serializable {
    var id: String? = null
    var accountStatusCn: String? = null
    var accountStatusEn: String? = null
    var accountStatusPt: String? = null
    var accountType: String? = null
    var channel: String? = null
    var createdTime: String? = null
    var department: String? = null
    var email: String? = null
    var idNo: String? = null
    var idTypeCn: String? = null
    var idTypeEn: String? = null
    var idTypePt: String? = null
    var lastLoginTime: String? = null
    var lastNotifyTime: String? = null
    var loginname: String? = null
    var mobileArea: String? = null
    var mobileAreaCode: String? = null
    var mobileNumber: String? = null
    var nameCn: String? = null
    var nameEn: String? = null
    var operationTime: String? = null
    var operator: String? = null
    var phone: String? = null
    var position: String? = null
    var registeredNameCn: String? = null
    var registeredNameEn: String? = null
    var rejectedReason: String? = null
    var unitAddressCn: String? = null
    var unitAddressEn: String? = null
    var unitId: String? = null
    var isExpand = false

    /**
     * Order by language: "en" tries En, Cn, Pt; "pt" tries Pt, Cn, En; any other value tries Cn,
     * Pt, En. For example, with lang "pt", accountStatusPt null and accountStatusCn "X", the
     * result is "X".
     */
    val localAccountStatus: String
        get() {
            val context = AppManager.currentActivity()
            var lang: String? = null
            if (context != null) {
                lang = context.getString(R.string.lang)
            }
            if (lang != null) {
                when (lang) {
                    "en" -> {
                        return accountStatusEn ?: (accountStatusCn ?: (accountStatusPt ?: ""))
                    }
                    "pt" -> {
                        return accountStatusPt ?: (accountStatusCn ?: (accountStatusEn ?: ""))
                    }
                }
            }
            // Reached when there is no current activity, so lang stays null, or when lang is
            // neither "en" nor "pt".
            return accountStatusCn ?: (accountStatusPt ?: (accountStatusEn ?: ""))
        }

    // There is no Portuguese registered name, so "pt" falls back to the English one
    val registeredName: String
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
}
