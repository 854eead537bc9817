/*
 * Holds one mini-app version as a record that callers can only read. Only id comes from the
 * constructor, and every other field has a private setter with a null, 0 or false default. The
 * display name, message and web URL fields each come in En, Pt, Sc and Tc variants.
 */
package mo.gov.fdct.app.funds.miniapp.data

import java.io.Serializable
import java.util.Date

/**
 * Only id is in the primary constructor, so the generated equals, hashCode and toString use just
 * id, and copy() resets every other field to its default.
 */
data class AppVersion(val id: String) : Serializable {
    var appName: String? = null
        private set
    var bundleName: String? = null
        private set
    var componentName: String? = null
        private set
    var displayNameEn: String? = null
        private set
    var displayNamePt: String? = null
        private set
    var displayNameSc: String? = null
        private set
    var displayNameTc: String? = null
        private set
    var groupId: String? = null
        private set
    var iconUrl: String? = null
        private set
    var maintenanceEndTime: Date? = null
        private set
    var maintenanceStartTime: Date? = null
        private set
    var messageEn: String? = null
        private set
    var messagePt: String? = null
        private set
    var messageSc: String? = null
        private set
    var messageTc: String? = null
        private set
    var minimumRequiredAppVersion = 0
        private set
    var order = 0
        private set
    var type: String? = null
        private set
    var useDeveloperSupport = false
        private set
    var versionCode = 0
        private set
    var versionName: String? = null
        private set
    var webUrlEn: String? = null
        private set
    var webUrlPt: String? = null
        private set
    var webUrlSc: String? = null
        private set
    var webUrlTc: String? = null
        private set
}
