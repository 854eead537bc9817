package support.utils.commontools.fragment

/**
 * Fragment初始化流程接口
 */
interface IFragment {

    /**
     * 界面控件渲染函数
     */
    fun initView()

    /**
     * 数据初始化函数（非懒加载Fragment此函数会在onAttach时调用）
     */
    fun initData()

    /**
     * 控件注册监听函数
     */
    fun bindClickEvent()

    /**
     * 事件注册函数
     */
    fun registerEvent()

}
