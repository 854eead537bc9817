/*
 * Base fragment that inflates its view through the binding delegate and runs a fixed setup order
 * driven by the lifecycle. In onAttach it adds a lifecycle observer, builds the progress manager
 * and, for non-lazy configs, calls initData. onViewCreated runs init, which sets the toolbar
 * title, then calls initView, initData for lazy configs, bindClickEvent and registerEvent. The
 * observer calls lazyData once, on the first move toward RESUMED, when lazy loading is on.
 */
package support.utils.commontools.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewbinding.ViewBinding
import support.utils.commontools.R
import support.utils.commontools.dialog.IProgress
import support.utils.commontools.extensions.FragmentBinding
import support.utils.commontools.extensions.FragmentBindingDelegate
import support.utils.commontools.extensions.LOG_TAG
import support.utils.commontools.manager.ProgressManager
import support.utils.commontools.utils.MyLog

/**
 * 通用的Fragment基类
 *
 * @param VB base view binding object
 */
abstract class IBaseFragment<VB : ViewBinding> : Fragment(),
    FragmentBinding<VB> by FragmentBindingDelegate<VB>(), IFragment,
    IProgress {

    /**
     * fragment懒加载标识符，防止重复调用初始化函数
     */
    var isInitLazy = false
    /**
     * Stays null until onAttach finds a host activity; while it is null, showLoading and
     * hideLoading do nothing.
     */
    private var progressManager: ProgressManager? = null

    /**
     * 获取Fragment的一些配置信息，如：懒加载等
     */
    private val config: FragmentConfig by lazy { getFragmentConfig() }
    /**
     * Read once through the lazy config property, first during onAttach, so an override must not
     * depend on the view or the binding.
     */
    open fun getFragmentConfig(): FragmentConfig {
        return FragmentConfig()
    }
    /**
     * 根据Fragment配置信息，初始化界面
     */
    private fun initConfig() {
        if (config.title != null) {
            // The binding exists because init runs from onViewCreated; if the layout lacks this
            // id, the title is simply left unset.
            var view: TextView =
                binding.root.findViewById<TextView>(R.id.tv_toolbar_title) ?: return
            view.text = config.title
        }

    }

    /**
     * 在[onViewCreated]中调用初始化函数
     */
    fun init() {
        // Skips all setup when the fragment has no context.
        if (context != null) {
            initConfig()
            initView()
            // 非懒加载的Fragment已在onAttach时调用过initData
            if (config.lazyLoading) initData()
            bindClickEvent()
            registerEvent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return createViewWithBinding(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * 监听包含自己的界面Fragment是否切到前台，如果是，则触发lazyData
     */
    private val lifecycleEventObserver = LifecycleEventObserver { _, event ->
        if (event.targetState == Lifecycle.State.RESUMED && !isInitLazy && config.lazyLoading) {
            /**
             * 防止fragment重复调用初始化过程
              */
            lazyData()
            // Set after lazyData and never cleared here, so lazyData runs at most once per
            // instance, even across later resumes.
            isInitLazy = true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        /**
         * 添加生命周期观察者，界面首次切到前台时触发懒加载
         */
        lifecycle.addObserver(lifecycleEventObserver)
        if (activity != null) {
            // The host must be an AppCompatActivity, or this cast throws.
            progressManager = ProgressManager(activity as AppCompatActivity)
        }
        if (!config.lazyLoading) {
            /**
             * 非懒加载模式的Fragment则在Attach到Activity时就调用初始化数据函数
             */
            initData()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the addObserver call in onAttach, so a reattach does not register the
        // observer twice.
        lifecycle.removeObserver(lifecycleEventObserver)
    }

    /**
     * 界面Fragment懒加载函数（第一次切到前台才执行）
     */
    open fun lazyData() {
        MyLog.d(LOG_TAG, "$LOG_TAG lazyData")
    }

    override fun bindClickEvent() {
        //空实现
    }

    override fun initData() {
        //空实现
    }

    /**
     * 注册事件信息
     */
    override fun registerEvent() {
        //空实现
    }

    override fun showLoading() {
        progressManager?.showLoading()
    }

    override fun hideLoading() {
        progressManager?.hideLoading()
    }
}
