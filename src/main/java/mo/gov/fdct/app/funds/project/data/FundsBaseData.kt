/*
 * Serializable holder for category and status lists; either list may be null.
 */
package mo.gov.fdct.app.funds.project.data

import java.io.Serializable

class FundsBaseData : Serializable {
    var categoryList: List<Category>? = null
    var statusList: List<Status>? = null
}
