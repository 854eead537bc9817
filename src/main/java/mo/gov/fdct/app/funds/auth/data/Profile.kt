/*
 * Models the user profile with its person account, roles and unit accounts, and derives from the
 * roles those unit roles that pass the filter below.
 */
package mo.gov.fdct.app.funds.auth.data

import java.io.Serializable

import support.utils.commontools.extensions.isAnyNotNULL

class Profile : Serializable {
    var fuid            : String?           = null
    var personAccount   : PersonAccount?    = null
    var roles           : List<Role>?       = null
    var unitAccounts    : List<UnitAccount>? = null

    // Unit roles that are bound to a unit
    val filterRoles : List<Role>?
        get() {
            // Null roles give null, while roles with no match give an empty list.
            val roles = roles ?: return null

            val roleList = arrayListOf<Role>()
            // Role must equal one of the three listed names exactly, and any other role is skipped
            // whatever its unitId.
            for(it in roles) if(it.unitId.isAnyNotNULL() && listOf("ROLE_UNIT_MANAGER", "ROLE_UNIT_SUPERVISOR", "ROLE_UNIT_LEGAL").contains(it.role)) roleList.add(it)

            return roleList
        }
}
