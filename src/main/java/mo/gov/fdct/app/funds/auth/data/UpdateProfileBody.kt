/*
 * Holds nullable profile fields to send, covering mobile, phone, email, captcha and preferred
 * language, with no logic.
 */
package mo.gov.fdct.app.funds.auth.data

import java.io.Serializable

class UpdateProfileBody : Serializable {
    var id: String? = null
    var mobileArea: String? = null
    var mobileAreaCode: String? = null
    var mobileNumber: String? = null
    var phone: String? = null
    var email: String? = null
    var captcha: String? = null
    var preferredLan: String? = null
}
