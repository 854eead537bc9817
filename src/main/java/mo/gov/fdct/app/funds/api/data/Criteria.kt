/*
 * Request body of filters for application queries; every field stays null until a caller sets it.
 */
package mo.gov.fdct.app.funds.api.data

import java.io.Serializable

class Criteria : Serializable {
    var applicantFuid: String? = null
    var fileYears: List<Int>? = null
    var categoryId: String? = null
    var statusCode: String? = null
    var unitIds: List<String>? = null
    var sort: String? = null
}
