/*
 * Opens two account pages in the in-app web view. bindClickEvent wires debounced taps on the add
 * and manage buttons to WebViewActivity.startWebView, passing each URL through
 * RetrofitFactory.localUrl first. getFragmentConfig sets the title and turns on lazy loading.
 */
package mo.gov.fdct.app.funds.miniapp.fragment

import android.annotation.SuppressLint
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.databinding.FragmentServiceBinding
import mo.gov.fdct.app.funds.webview.activity.WebViewActivity
import io.reactivex.rxjava3.functions.Consumer
import support.utils.commontools.extensions.doOnDebouncingClick
import support.utils.commontools.fragment.FragmentConfig
import support.utils.commontools.fragment.IBaseFragment

class MiniAppFragment : IBaseFragment<FragmentServiceBinding>() {

        override fun initView() {
        }

        /**
         * The Disposable from each subscribe call below is not kept, which is why CheckResult is
         * suppressed.
         */
        @SuppressLint("CheckResult")
        override fun bindClickEvent() {
            binding.btnAddUnit.doOnDebouncingClick(this).subscribe(object : Consumer<Unit> {
                override fun accept(it: Unit) {
                    // The same host and port serve both pages; they differ only in the route after
                    // the # fragment.
                    WebViewActivity.startWebView(requireContext(), RetrofitFactory.localUrl("http://203.0.113.10:8080/#/account/edit"))
                }
            })
            binding.btnManagerUnit.doOnDebouncingClick(this).subscribe(object : Consumer<Unit> {
                override fun accept(it: Unit) {
                    WebViewActivity.startWebView(requireContext(), RetrofitFactory.localUrl("http://203.0.113.10:8080/#/account/manager"))
                }
            })
        }



        override fun getFragmentConfig(): FragmentConfig {
            // It starts from the base config so the inherited settings stay, then overrides only
            // the title and lazy loading.
            val config: FragmentConfig = super.getFragmentConfig()
            config.setTitle(getString(R.string.serivce))
            config.setLazyLoading(true)
            return config
        }
    }
