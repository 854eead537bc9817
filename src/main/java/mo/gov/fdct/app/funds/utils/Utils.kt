package mo.gov.fdct.app.funds.utils

/**
 * In getYearsBetweenYears a start after the end gives an empty list.
 */
object Utils {
    /**
     * The years from start to end, both included: 2018 and 2020 give 2018, 2019, 2020.
     */
    fun getYearsBetweenYears(start: Int, end: Int): List<Int> = (start..end).toList()
}
