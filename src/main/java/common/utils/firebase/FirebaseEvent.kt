/*
 * Serializable bus event: token is filled for refreshes, data for received messages.
 */
package common.utils.firebase

import java.io.Serializable

class FirebaseEvent(val code: Code) : Serializable {
    var token: String? = null
    var data: Map<String, String>? = null

    enum class Code {//发生事件
        REFRESHED_TOKEN,
        RECEIVED_MESSAGE
    }
}
