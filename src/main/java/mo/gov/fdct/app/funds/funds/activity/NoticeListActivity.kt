/*
 * Lists announcements from the XML feed, each with a title and a reformatted date, and filters
 * them by a keyword typed into the search bar. Each successful fetch stores the full item list in
 * mCacheItems and copies it into mList, the list the adapter was built with. The search
 * subscription later rebuilds mList from mCacheItems, so filtering never calls the server. The
 * status adapter ahead of the rows shows the empty and error states, and its callback repeats the
 * fetch.
 */
package mo.gov.fdct.app.funds.funds.activity

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding4.widget.textChanges
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.common.adapter.StatusAdapter
import mo.gov.fdct.app.funds.common.appendDomain
import mo.gov.fdct.app.funds.databinding.ActivityFundsListBinding
import mo.gov.fdct.app.funds.databinding.ItemNoticeMessageBinding
import mo.gov.fdct.app.funds.funds.data.Item
import mo.gov.fdct.app.funds.webview.activity.WebViewActivity
import support.utils.commontools.activity.ActivityConfig
import support.utils.commontools.activity.IBaseActivity
import support.utils.commontools.extensions.LOG_TAG
import support.utils.commontools.extensions.formatTimeByPattern
import support.utils.commontools.extensions.parseTimeByPattern
import support.utils.commontools.recyclerview.IWrapRecyclerAdapter
import support.utils.commontools.utils.MyLog
import java.util.Locale
import java.util.concurrent.TimeUnit

class NoticeListActivity : IBaseActivity<ActivityFundsListBinding>() {
    /**
     * The rows on screen: either the whole feed or the current search matches.
     */
    private val mList = mutableListOf<Item>()
    /**
     * Unfiltered copy of the last successful fetch. Every search starts from here, so typing a new
     * keyword does not narrow an earlier result.
     */
    private val mCacheItems = mutableListOf<Item>()
    private val mStatusAdapter: StatusAdapter by lazy { StatusAdapter(this) }
    private val mAdapter: IWrapRecyclerAdapter<Item, ItemNoticeMessageBinding> by lazy {
        object :
                IWrapRecyclerAdapter<Item, ItemNoticeMessageBinding>(
                        this@NoticeListActivity,
                        mList
                ) {
            override fun onBindViewItemHolder(
                    binding: ItemNoticeMessageBinding,
                    item: Item,
                    position: Int
            ) {
                binding.tvTitle.text = item.title ?: ""
                // Reads pubDate as weekday, day, month name, year and time, and shows it as
                // year-month-day. If pubDate is null, or either step returns null, the date is
                // left blank.
                binding.tvTime.text = item.pubDate?.parseTimeByPattern("EEE, dd MMM yyyy HH:mm:ss")?.formatTimeByPattern("yyyy-MM-dd") ?: ""
                binding.rootLayout.setOnClickListener {
                    // Rows without a link ignore taps; otherwise the link goes through
                    // appendDomain and opens under the announcement title.
                    item.link?.let { link ->
                        WebViewActivity.startWebView(
                                this@NoticeListActivity,
                                link.appendDomain(),
                                this@NoticeListActivity.getString(R.string.funds_announcement),
                                true
                        )
                    }
                }
            }
        }
    }

    /**
     * Same fetch path as the information list: an IO thread for the request, the main thread for
     * results, and disposal at ON_DESTROY.
     */
    private fun doLoadData() {
        showLoading()
        RetrofitFactory.apiStoreXml.getNoticeAllData(getString(R.string.rss_lang))
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                hideLoading()
                // The cache and the visible list both receive the fresh items. Any text still in
                // the search box is not reapplied, so the whole feed shows until the text changes.
                mCacheItems.clear()
                mCacheItems.addAll(data.channel?.item ?: mutableListOf())

                mList.clear()
                mList.addAll(data.channel?.item ?: mutableListOf())
                if (mList.size == 0) {
                    mStatusAdapter.showEmpty()
                } else {
                    mStatusAdapter.hide()
                }
                // Refreshes the rows through the wrap adapter's own notify call after every list
                // change.
                mAdapter.withHideFootNotifyDataSetChanged()
            }, { error ->
                hideLoading()
                mStatusAdapter.showError(error.message ?: getString(R.string.get_data_failure))
                MyLog.e(LOG_TAG, error.message)
            })
    }

    override fun getActivityConfig(): ActivityConfig {
        return super.getActivityConfig().apply {
            setFullScreen(true)
            setTitle(getString(R.string.funds_announcement))
        }
    }

    override fun initData() {
        doLoadData()
    }

    override fun initView() {
        binding.recyclerView.adapter = ConcatAdapter(mStatusAdapter, mAdapter)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(
                DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        // Runs once while the list is still empty, before any fetch has completed.
        mAdapter.withHideFootNotifyDataSetChanged()
        mStatusAdapter.mStatusCallback = object : StatusAdapter.StatusCallback {
            override fun doRefresh() {
                doLoadData()
            }
        }
        // textChanges emits the current text as soon as it is subscribed, and skip(1) drops that
        // value so opening the screen does not run a filter. debounce waits for one second of no
        // typing and delivers on a computation thread, so observeOn moves back to the main thread
        // before the lists and adapters are touched.
        binding.searchBar.etSearch.textChanges()
                .skip(1)
                .debounce(1000, TimeUnit.MILLISECONDS)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ keyword ->
                    mList.clear()
                    mList.addAll(
                            if (keyword.isEmpty()) {
                                // Clearing the search box restores every cached item.
                                mCacheItems
                            } else {
                                // Case-insensitive substring match on the title using English
                                // casing rules; for example "fund" matches a title containing
                                // "FUND". Items with a null title never match.
                                mCacheItems.filter {
                                    it.title?.lowercase(Locale.ENGLISH)
                                            ?.contains(keyword.toString().lowercase(Locale.ENGLISH)) == true
                                }
                            }
                    )
                    // A search with no matches shows the same empty state as an empty feed.
                    if (mList.size == 0) {
                        mStatusAdapter.showEmpty()
                    } else {
                        mStatusAdapter.hide()
                    }
                    mAdapter.withHideFootNotifyDataSetChanged()
                }, { error ->
                    MyLog.e(LOG_TAG, "error", error)
                })
    }
}
