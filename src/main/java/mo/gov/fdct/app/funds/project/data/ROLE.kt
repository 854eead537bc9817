/*
 * Lists the account roles, each paired with the string resource id of its display label.
 */
package mo.gov.fdct.app.funds.project.data

import mo.gov.fdct.app.R

enum class ROLE(val strRes: Int) {
    ROLE_USER_ACCOUNT(R.string.role_user_account),
    ROLE_UNIT_APPLICANT(R.string.role_unit_applicant),
    ROLE_UNIT_MANAGER(R.string.role_unit_manager),
    ROLE_UNIT_SUPERVISOR(R.string.role_unit_supervisor),
    ROLE_UNIT_LEGAL(R.string.role_unit_legal),
    ROLE_FDCT_MANAGER(R.string.role_fdct_manager),
    ROLE_SYSTEM_ADMIN(R.string.role_system_admin),
}
