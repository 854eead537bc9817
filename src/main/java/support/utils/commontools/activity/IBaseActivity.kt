/*
 * Base activity that applies the stored language, then in onCreate reads getActivityConfig once
 * and builds the screen from it. Full screen is set on the window before the binding is inflated
 * through the ActivityBinding delegate. The toolbar title and back button are then set up when the
 * layout has those views, and initView, initData, bindClickEvent and registerEvent run in that
 * order. It also offers one shared start-for-result launcher and a progress dialog through
 * ProgressManager.
 */
package support.utils.commontools.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import support.utils.commontools.R
import support.utils.commontools.dialog.IProgress
import support.utils.commontools.extensions.ActivityBinding
import support.utils.commontools.extensions.ActivityBindingDelegate
import support.utils.commontools.extensions.StartForResultCallback
import support.utils.commontools.extensions.doAutoLang
import support.utils.commontools.manager.ProgressManager

/**
 * 通用的Activity基类, the twin of IBaseFragment
 *
 * @param VB base view binding object
 */
abstract class IBaseActivity<VB : ViewBinding> : AppCompatActivity(),
    ActivityBinding<VB> by ActivityBindingDelegate<VB>(), IProgress {

    /**
     * Built on the first showLoading or hideLoading call.
     */
    private val progressManager by lazy { ProgressManager(this) }

    private var defaultLauncherCallback: StartForResultCallback? = null

    /**
     * Shared launcher of startForActivityResult; only the latest callback receives a result.
     */
    val defaultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only RESULT_OK reaches the callback, and missing data becomes an empty Intent, so
            // onResult never receives null.
            if (it.resultCode == RESULT_OK) defaultLauncherCallback?.onResult(it.data ?: Intent())
        }

    /**
     * Replaces any earlier callback, which then receives nothing; the callback stays set after a
     * result arrives.
     */
    fun setDefaultLauncherCallback(callback: StartForResultCallback) {
        defaultLauncherCallback = callback
    }

    /**
     * Override to set a toolbar title, full screen or no back button.
     */
    open fun getActivityConfig(): ActivityConfig = ActivityConfig()

    /**
     * The stored language (saveChangeLang) applies to every new activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.doAutoLang())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = getActivityConfig()
        if (config.isFullScreen) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentViewWithBinding()
        // The title is set only when the config has one and the layout holds tv_toolbar_title.
        config.title?.let { findViewById<TextView>(R.id.tv_toolbar_title)?.text = it }
        // With naviBack false the back button is hidden instead of being left without a listener.
        findViewById<View>(R.id.btn_back)?.let { back ->
            if (config.naviBack) back.setOnClickListener { finish() } else back.visibility = View.GONE
        }
        // Runs after the binding is set, so these hooks can reach the views.
        initView()
        initData()
        bindClickEvent()
        registerEvent()
    }

    /**
     * 界面控件渲染函数
     */
    abstract fun initView()

    open fun initData() {
        //空实现
    }

    open fun bindClickEvent() {
        //空实现
    }

    open fun registerEvent() {
        //空实现
    }

    override fun showLoading() {
        progressManager.showLoading()
    }

    override fun hideLoading() {
        progressManager.hideLoading()
    }
}
