/*
 * Hosts a two-tab project screen (mine and organization) in a ViewPager2 for logged-in users, and
 * shows a login prompt instead when nobody is logged in. initView and every LOGIN or LOGOUT bus
 * event go through initTabViewPager, which rebuilds the shared fragmentList and tabList that the
 * adapter and the tab mediator read by position. Each onResume calls showTagDialog, which shows a
 * start message to a logged-in user until they confirm it. The confirmation is stored in the data
 * store under a key built from the profile's fuid.
 */
package mo.gov.fdct.app.funds.project.fragment

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayoutMediator
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.auth.activity.LoginAuthActivity
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.databinding.FragmentProjectBinding
import mo.gov.fdct.app.funds.webview.activity.WebViewActivity
import mo.gov.iam.gias.app.common.events.EventCode
import mo.gov.iam.gias.app.common.events.EventMessage
import support.utils.commontools.bus.RxBus
import support.utils.commontools.dialog.IMaterDialog
import support.utils.commontools.extensions.show
import support.utils.commontools.extensions.LOG_TAG
import support.utils.commontools.extensions.doOnDebouncingClick
import support.utils.commontools.extensions.iDataStoreRx
import support.utils.commontools.fragment.FragmentConfig
import support.utils.commontools.fragment.IBaseFragment
import support.utils.commontools.utils.MyLog
import support.utils.commontools.utils.RxDataStoreUtils.readBoolean
import support.utils.commontools.utils.RxDataStoreUtils.writeValue

class ProjectFragment : IBaseFragment<FragmentProjectBinding>() {

    /**
     * Built on first use and reused afterwards; confirming writes the same fuid-based key that
     * showTagDialog reads, and blockingGet waits for the write to finish before the click handler
     * returns.
     */
    private val firstDialog: MaterialDialog by lazy {
        IMaterDialog.buildMaterDialog(requireContext()).apply {
            message(text = getString(R.string.start_message))
            positiveButton(text = getString(R.string.confirm)) {
                iDataStoreRx.writeValue(UserProfileManager.getProfile()?.fuid + ":isFirst", true).blockingGet()
            }
        }
    }

    internal val fragmentList = ArrayList<Fragment>()
    private val tabList = ArrayList<String>()
    private var tabMediator: TabLayoutMediator? = null

    private val adapter by lazy {
        // Hands out the exact instances held in fragmentList, so index n here must match
        // tabList[n] in the mediator.
        object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragmentList.size

            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }
        }
    }

    override fun getFragmentConfig(): FragmentConfig {
        val config = super.getFragmentConfig()
        config.title = getString(R.string.project_information)
        config.lazyLoading = true
        return config
    }

    override fun bindClickEvent() {
        // context?.let skips the launch if the fragment is no longer attached when the debounced
        // click arrives.
        binding.loginLayout.btnLogin.doOnDebouncingClick(this).subscribe {
            context?.let {
                startActivity(Intent(it, LoginAuthActivity::class.java).putExtras(bundleOf()))
            }
        }
        binding.toolbar.btnCustomer.show()
        binding.toolbar.btnCustomer.doOnDebouncingClick(this).subscribe {
            val url =
                    RetrofitFactory.localUrl("http://203.0.113.10:9801/agent/?appID=YOUR_APP_ID&secretKey=YOUR_SECRET_KEY&channel=YOUR_CHANNEL_ID&tenantId=YOUR_TENANT_ID")
            WebViewActivity.startWebView(requireContext(), url, "  ")
        }

    }

    override fun initView() {
        initTabViewPager()
    }

    override fun onResume() {
        super.onResume()
        showTagDialog()
    }

    override fun registerEvent() {
        // The subscription ends at ON_DESTROY, and events are moved to the main thread because
        // initTabViewPager changes views.
        RxBus.toObservable(EventMessage::class.java)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event ->
                when (event.code) {
                    EventCode.LOGOUT, EventCode.LOGIN -> {
                        initTabViewPager()
                    }
                    else -> {

                    }
                }
            }) {

            }

    }

    private fun initTabViewPager() {
        // Fresh fragment instances are created on each call, so the pages are rebuilt after a
        // login or logout; both lists are filled in the same order to keep titles aligned with
        // pages.
        fragmentList.clear()
        fragmentList.add(ProjectMineFragment())
        fragmentList.add(ProjectOrganizationFragment())

        tabList.clear()
        tabList.add(getString(R.string.mine))
        tabList.add(getString(R.string.organization))
        binding.viewpager.adapter = adapter
        // Swiping is turned off, so pages change only through the tabs.
        binding.viewpager.isUserInputEnabled = false
        // The previous mediator is detached and a new one attached on every call, so the tab titles
        // always follow the current tabList.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, position ->
            tab.text = tabList[position]
        }.apply { attach() }

        val isLogin = UserProfileManager.isLogin()
        binding.contentLayout.visibility = if (isLogin) View.VISIBLE else View.GONE
        binding.loginLayout.root.visibility = if (!isLogin) View.VISIBLE else View.GONE
        if (isLogin) {
            // 是否存身份,无身份隐藏TabLayout
            val roles = UserProfileManager.getProfile()?.filterRoles
            // Only a non-null empty role list hides the tabs; a null list leaves them visible.
            val hasNoAuth =
                roles != null && roles.isEmpty()
            binding.tabLayout.visibility = if (!hasNoAuth) View.VISIBLE else View.GONE
            // Resets the selection to the first tab (mine) after each rebuild.
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))
        }
    }

    fun showTagDialog() {
        MyLog.d(LOG_TAG, "showTagDialog>>${UserProfileManager.isLogin()} $isVisible")
        // isVisible keeps the dialog from opening while the fragment is hidden, even if it is
        // resumed.
        if (UserProfileManager.isLogin() && isVisible) {
            val confirmed =
                iDataStoreRx.readBoolean(UserProfileManager.getProfile()?.fuid + ":isFirst")
            if (!confirmed) {
                // The single lazy dialog is dismissed before show, so repeated resumes act on that
                // one instance rather than creating another.
                firstDialog.dismiss()
                firstDialog.show()
            }
        }
    }
}
