/*
 * Lists area codes, each tied to a string resource for its name.
 */
package mo.gov.fdct.app.funds.mine.data

import mo.gov.fdct.app.R

enum class AreaCode(strRes: Int) {
    MO(R.string.mo),
    HK(R.string.hk),
    CN(R.string.cn),
    OTHER(R.string.other)
    ;

    val areCodeNameRes = strRes
}
