/*
 * Lists account kinds, each tied to the string resource holding its display name.
 */
package mo.gov.fdct.app.funds.mine.data

import mo.gov.fdct.app.R

enum class AccountType(stringDes: Int) {
    PERSON(R.string.person),
    SCHOOL(R.string.school),
    ORG(R.string.org),
    AGENCY(R.string.agency),
    ;

    val unitNameRes = stringDes
}
