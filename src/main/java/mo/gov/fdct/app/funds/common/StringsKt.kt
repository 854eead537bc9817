package mo.gov.fdct.app.funds.common

import mo.gov.fdct.app.funds.api.RetrofitFactory
import java.text.DecimalFormat

/**
 * Full URLs pass through; relative paths must start with "/" because the domain is joined with no
 * separator.
 */
fun String.appendDomain(): String {
    // Through the api.server setting, like every address the app calls.
    return RetrofitFactory.localUrl(if (this.indexOf("http://") > -1 || this.indexOf("https://") > -1) {
        this
    } else {
        "https://www.portal.example" + this
    })
}

private const val KB = 1024
private const val MB = KB * 1024
private const val GB = MB * 1024

/**
 * Each branch keeps one decimal place, e.g. 2048 becomes "2.0KB" and 1536 "1.5KB"; values under
 * 1024 print as plain bytes like "512B".
 */
fun Long.toFormatFileSize(): String {
    return DecimalFormat("###.0").let { df ->
        if (this / GB >= 1) {
            df.format(this.toDouble() / GB) + "GB"
        } else if (this / MB >= 1) {
            df.format(this.toDouble() / MB) + "MB"
        } else if (this / KB >= 1) {
            df.format(this.toDouble() / KB) + "KB"
        } else {
            this.toString() + "B"
        }
    }
}
