/*
 * Holds one page of results. content may be null, and number, totalPages and totalElements default
 * to zero.
 */
package mo.gov.fdct.app.funds.api.data

import java.io.Serializable

/** 分页列表 */
class Pageable<T> : Serializable {
    var content: List<T>? = null
    var error: Boolean = false
    var last: Boolean = false
    var totalElements = 0
    var totalPages = 0
    var number = 0
    var type: Any? = null
}
