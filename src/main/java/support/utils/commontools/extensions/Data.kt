/*
 * Extension helpers for money text, date comparison and API time conversion, view visibility, null
 * checks, Gson JSON and rounding doubles. afterDate and beforeDate drop the time of day by
 * formatting to yyyy-MM-dd and parsing back through parseTimeByPattern. That parser returns the
 * current time when parsing fails. Formatters are created on every call with the default locale
 * and time zone unless one is set.
 */
package support.utils.commontools.extensions

import android.view.View

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import support.utils.commontools.utils.MyLog

//获取字符串
fun String.formatMoney(dollar: Boolean): String? {
    // Empty text gives "". Non-numeric text makes BigDecimal throw NumberFormatException.
    if (isEmpty()) return ""
    var decimal = BigDecimal(this)
    decimal = decimal.abs()
    val number = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
    // Always prints two decimals with grouping. DecimalFormat rounds HALF_EVEN by default.
    number.applyPattern("#,###,###,###,###,###,##0.00")
    var str = number.format(decimal)
    if (dollar) str = "\$$str"
    // The sign is stripped first and re-added after the dollar prefix, so "-1234.5" with dollar
    // true becomes "$1,234.50" and then "-$1,234.50".
    if (contains("-")) {
        if (str.contains("-").not()) str = "-$str"
    }
    return str
}

//比较日期 this在date之后
fun Date.afterDate(date: Date): Boolean {
    //去掉时间部分
    val calendar = Calendar.getInstance()
    calendar.time = this
    val dateTime =
        calendar.formatTimeByPattern("yyyy-MM-dd").parseTimeByPattern("yyyy-MM-dd")

    val paramCalendar = Calendar.getInstance()
    paramCalendar.time = date
    val paramTime =
        paramCalendar.formatTimeByPattern("yyyy-MM-dd").parseTimeByPattern("yyyy-MM-dd")
    // Both sides are cut to midnight in the default zone, so two times on the same day give false.
    return dateTime.after(paramTime)
}

//比较日期 this在date之前
fun Date.beforeDate(date: Date): Boolean {
    //去掉时间部分
    val calendar = Calendar.getInstance()
    calendar.time = this
    val dateTime =
        calendar.formatTimeByPattern("yyyy-MM-dd").parseTimeByPattern("yyyy-MM-dd")

    val paramCalendar = Calendar.getInstance()
    paramCalendar.time = date
    val paramTime =
        paramCalendar.formatTimeByPattern("yyyy-MM-dd").parseTimeByPattern("yyyy-MM-dd")
    return dateTime.before(paramTime)
}

//格式化服务器时间
fun Date.formatApiTime(): String {
    val format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    val formatNew = SimpleDateFormat(format)
    val calendar = Calendar.getInstance()
    calendar.time = this
    // Shifts the instant back eight hours, and the pattern prints a literal Z with the default
    // zone. A local 10:00 therefore formats as 02:00.000Z.
    calendar.add(Calendar.HOUR, -8) //减8小时
    return formatNew.format(calendar.time)
}

//获取时间
fun Calendar.formatTime(): String = this.time.formatTime()

//获取时间
fun Date.formatTime(): String = SimpleDateFormat("yyyy/MM/dd").format(this)

//格式化时间
fun Calendar.formatTimeByPattern(pattern: String) =
    this.time.formatTimeByPattern(pattern)


//格式化时间
fun Date.formatTimeByPattern(pattern: String): String {
    // No locale is passed here, unlike parseTimeByPattern, so month and day names follow the
    // device locale.
    return SimpleDateFormat(pattern).format(this)
}

//View隐藏展示
fun View.hide() {
    // GONE also removes the view from layout, unlike INVISIBLE.
    this.visibility = View.GONE
}

//判断不为空
fun Any?.isAnyNotNULL(): Boolean {
    // True for any non-null receiver.
    return this?.let { true } == true
}

//判断不为空
fun Any?.isAnyNotNULLAndEmpty(): Boolean {
    // Relies on toString, so whitespace-only text, or any object whose toString is blank, counts
    // as empty.
    return isAnyNotNULL() && this.toString().isBlank().not()
}


//为空或包含tem
fun String?.isTem(): Boolean {
    // The "tem" match is case-sensitive and may occur anywhere in the string.
    return this == null || this.isEmpty() || this.contains("tem")
}

//解析服务器时间
fun String.parseApiTime(): Date {
    val format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    val formatNew = SimpleDateFormat(format)
    // The Z in the pattern is only a literal, so this setting alone makes the digits read as UTC.
    formatNew.timeZone = TimeZone.getTimeZone("UTC") //使用UTC解析按我们设置的时区转换时间
    return formatNew.parse(this)
}

//时间转换，使用英文语言环境解析，失败时返回当前时间
fun String.parseTimeByPattern(pattern: String): Date {
    val format = SimpleDateFormat(pattern, Locale.ENGLISH)
    return try {
        format.parse(this)
    } catch (e: Exception) {
        MyLog.e("date format","error",e)
        // Callers such as afterDate then compare against the current time instead of failing.
        Date()
    }
}

fun View.show() {
    this.visibility = View.VISIBLE
}

//toJson
fun Any.toJSON(): String = Gson().toJson(this)

//toJsonArray
inline fun <reified T> String.toJSONArray(): MutableList<T> = Gson().fromJson(this,object :
    TypeToken<MutableList<T>>() {}.type
)

//转换double精确度
fun Double.toScale(number: Int) = BigDecimal.valueOf(this).setScale(number, RoundingMode.HALF_UP).toDouble()
