package mo.gov.fdct.app.funds.auth.data

import android.text.TextUtils

import java.io.Serializable
import java.util.Calendar

/**
 * Field names are snake_case to match the token response keys one to one.
 */
class AccessToken : Serializable{
    var token_type      : String    = ""
    var scope           : String    = ""
    var access_token    : String    = ""
    var refresh_token   : String    = ""
    var expires_in      : Long      = 0
    private var expiresConverted : Boolean = false

    private fun getExpireMillis(offsetMillis : Long) : Long { return Calendar.getInstance().timeInMillis + offsetMillis }

    val authorization : String get() = "Bearer $access_token"

    //region Valid
    fun valid() : Boolean{
        if(TextUtils.isEmpty(access_token) || expires_in <= 0) return false
        if(expiresConverted) return true

        // Rewrites the lifetime in place, once, from seconds to an absolute epoch time in
        // milliseconds, 60 seconds early. For example, 3600 becomes now plus 3,540,000 ms.
        expires_in = getExpireMillis((expires_in-60)*1000) // 60 seconds early expires
        expiresConverted = true

        return true
    }
    //endregion
}
