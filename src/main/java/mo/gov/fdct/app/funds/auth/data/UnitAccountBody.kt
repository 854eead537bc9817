/*
 * Carries editable unit account fields plus a captcha as nullable strings, and a usePersonData
 * flag that defaults to false; there is no logic.
 */
package mo.gov.fdct.app.funds.auth.data

import java.io.Serializable

class UnitAccountBody : Serializable {
    var id: String? = null
    var unitId: String? = null
    var position: String? = null
    var department: String? = null
    var preferredLan: String? = null
    var mobileArea: String? = null
    var mobileAreaCode: String? = null
    var mobileNumber: String? = null
    var phone: String? = null
    var email: String? = null
    var captcha: String? = null
    var usePersonData = false
}
