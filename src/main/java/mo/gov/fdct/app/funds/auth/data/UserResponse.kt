/*
 * Groups a person account with its unit accounts and roles, all of which are nullable.
 */
package mo.gov.fdct.app.funds.auth.data

import java.io.Serializable

class UserResponse : Serializable {
    var personAccount: PersonAccount? = null
    var unitAccounts: List<UnitAccount>? = null
    var roles: List<Role>? = null
}
