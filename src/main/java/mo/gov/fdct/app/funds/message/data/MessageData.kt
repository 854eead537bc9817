/*
 * Holds one message record as mutable, nullable properties with no behaviour of its own.
 */
package mo.gov.fdct.app.funds.message.data

import java.io.Serializable

/**
 * Implementing java.io.Serializable lets instances go through Java serialization, so any property
 * added here needs a serializable type.
 */
class MessageData:Serializable {
    var actionAppName: String? = null
    var actionAppParameter: String? = null
    var appNo: String? = null
    /**
     * The Boolean flags archived, read and success start as false, not null, but can still be set
     * to null.
     */
    var archived: Boolean? = false
    var content: String? = null
    var createdTime: String? = null
    var creator: String? = null
    var failureCode: String? = null
    var failureMessage: String? = null
    var fileNo: String? = null
    var fuid: String? = null
    var id: String? = null
    var operationTime: String? = null
    var operator: String? = null
    var queuedTime: String? = null
    var read: Boolean? = false
    var remark: String? = null
    var scheduledTime: String? = null
    var sentTime: String? = null
    var success: Boolean? = false
    var title: String? = null
    var traceId: String? = null
}
