/*
 * Holds one user search hit; name prefers nameCn, then nameEn, then fuid, else an empty string.
 */
package mo.gov.fdct.app.funds.auth.data

import java.io.Serializable

class UserSearch : Serializable {
    var fuid: String? = null
    var uid: String? = null
    var nameCn: String? = null
    var nameEn: String? = null

    val name: String
        get() = nameCn ?: (nameEn ?: (fuid ?: ""))
}
