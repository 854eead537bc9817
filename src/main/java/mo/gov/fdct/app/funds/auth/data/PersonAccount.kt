/*
 * Holds a person's account details nested in Profile: names and identity document fields in
 * Chinese, English and Portuguese, plus contact and login data. Every field is mutable, and all
 * but email are nullable.
 */
package mo.gov.fdct.app.funds.auth.data

import java.io.Serializable

class PersonAccount : Serializable{
    var id              : String?   = null
    var nameCn          : String?   = null
    var nameEn          : String?   = null // 身份証名稱（英文）
    var namePt          : String?   = null // 身份証名稱（葡文）
    var idNo            : String?   = null // 身份証號碼
    var idTypeCn        : String?   = null // 身份証類型(中文)
    var idTypeEn        : String?   = null // 身份証類型(英文)
    var idTypePt        : String?   = null // 身份証類型(葡文)

    /**
     * Email is never null, so readers need no null check, but it may be empty.
     */
    var email           : String    = ""
    var mobileArea      : String?   = null
    var mobileAreaCode  : String?   = null
    var mobileNumber    : String?   = null
    var phone           : String?   = null
    var birthday        : String?   = null
    var preferredLan    : String?   = null
    var loginname       : String?   = null
    var gender          : String?   = null
    var channel         : String?   = null
    var lastLoginTime   : String?   = null
    var lastNotifyTime  : String?   = null
}
