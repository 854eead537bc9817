/*
 * Contract for screens that show and hide a loading indicator.
 */
package support.utils.commontools.dialog

interface IProgress {
    /**
     * 显示数据加载中
     */
    fun showLoading()

    /**
     * 结束数据加载
     */
    fun hideLoading()
}
