/*
 * Shows a two-column grid of image cards built from the feed fetched through the XML API store,
 * with a status adapter placed ahead of the cards for the empty and error states. initData starts
 * the fetch. The success handler refills mList, the list the card adapter was built with, and
 * shows or hides the status adapter. The status adapter's refresh callback, set in initView, runs
 * the same fetch again.
 */
package mo.gov.fdct.app.funds.funds.activity

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.common.adapter.StatusAdapter
import mo.gov.fdct.app.funds.common.appendDomain
import mo.gov.fdct.app.funds.databinding.ActivityFundsListBinding
import mo.gov.fdct.app.funds.databinding.ItemInformationMessageBinding
import mo.gov.fdct.app.funds.funds.data.Item
import mo.gov.fdct.app.funds.webview.activity.WebViewActivity
import support.utils.commontools.activity.ActivityConfig
import support.utils.commontools.activity.IBaseActivity
import support.utils.commontools.extensions.LOG_TAG
import support.utils.commontools.extensions.getDimen
import support.utils.commontools.extensions.hide
import support.utils.commontools.recyclerview.GridDividerItemDecoration
import support.utils.commontools.recyclerview.IRecyclerAdapter
import support.utils.commontools.utils.MyLog

class InformationListActivity : IBaseActivity<ActivityFundsListBinding>() {
    /**
     * Lazy, so it is built on first use in initView, where it also receives the retry callback.
     */
    private val mStatusAdapter: StatusAdapter by lazy { StatusAdapter(this) }
    /**
     * Handed to mAdapter at construction; doLoadData refills this same list in place and then
     * notifies the adapter.
     */
    private val mList = mutableListOf<Item>()
    private val mAdapter: IRecyclerAdapter<Item, ItemInformationMessageBinding> by lazy {
        object :
            IRecyclerAdapter<Item, ItemInformationMessageBinding>(
                this@InformationListActivity,
                mList
            ) {
            override fun convert(
                binding: ItemInformationMessageBinding,
                position: Int,
                item: Item
            ) {
                // Only the image and the click action are bound; the image path, when present, is
                // passed through appendDomain first.
                binding.ivContent.setUrlImage(item.img?.appendDomain(), true)
                binding.rootLayout.setOnClickListener {
                    // A card whose link is null ignores taps; otherwise the link goes through
                    // appendDomain and opens in WebViewActivity under the publicity title.
                    item.link?.let { link ->
                        WebViewActivity.startWebView(
                                this@InformationListActivity,
                                link.appendDomain(),
                                this@InformationListActivity.getString(R.string.funds_publicity)
                        )
                    }
                }
            }
        }
    }

    /**
     * Fetches the whole feed in the language given by the rss_lang string resource. It runs on an
     * IO thread and delivers on the main thread. The subscription is disposed at ON_DESTROY, so a
     * late response never reaches a destroyed activity.
     */
    private fun doLoadData() {
        showLoading()
        RetrofitFactory.apiStoreXml.getInformationAllData(getString(R.string.rss_lang))
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                hideLoading()
                mList.clear()
                // A null channel or a null item list counts as no items, so the screen shows the
                // empty state instead of failing.
                mList.addAll(data.channel?.item ?: mutableListOf())
                if (mList.size == 0) {
                    mStatusAdapter.showEmpty()
                } else {
                    mStatusAdapter.hide()
                }
                // A full refresh, because every load replaces the whole list.
                mAdapter.notifyDataSetChanged()
            }, { error ->
                hideLoading()
                // Shows the exception message, or the generic failure string when that message is
                // null, then logs it.
                mStatusAdapter.showError(error.message ?: getString(R.string.get_data_failure))
                MyLog.e(LOG_TAG, error.message)
            })
    }

    override fun initView() {
        // The status adapter comes first in the ConcatAdapter, so its empty or error row sits
        // ahead of any cards.
        binding.recyclerView.adapter = ConcatAdapter(mStatusAdapter, mAdapter)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.addItemDecoration(
                GridDividerItemDecoration(2, getDimen(R.dimen.dp_8).toInt(), false)
        )
        // This screen shares its layout with the notice list but offers no search.
        binding.searchBar.root.hide()
        // Retrying from the empty or error row simply repeats the full fetch.
        mStatusAdapter.mStatusCallback = object : StatusAdapter.StatusCallback {
            override fun doRefresh() {
                doLoadData()
            }
        }
    }

    override fun getActivityConfig(): ActivityConfig {
        return super.getActivityConfig().apply {
            setFullScreen(true)
            setTitle(getString(R.string.funds_publicity))
        }
    }

    override fun initData() {
        doLoadData()
    }
}
