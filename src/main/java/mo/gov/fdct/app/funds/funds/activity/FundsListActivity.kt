/*
 * Lists fund news items fetched from a feed and lets the user filter them by title. doLoadData
 * requests the list in the background and stores it twice: in mCacheItems, the unfiltered copy,
 * and in mList, the list FundsListAdapter shows. It then tells StatusAdapter to show an empty or
 * error row, or none. The search box filters mCacheItems into mList, so a search only finds items
 * after a load has succeeded. The status row sits above the list in a ConcatAdapter, and its
 * refresh button runs doLoadData again.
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
import mo.gov.fdct.app.funds.databinding.ActivityFundsListBinding
import mo.gov.fdct.app.funds.databinding.ItemFundsMessageBinding
import mo.gov.fdct.app.funds.funds.data.Item
import support.utils.commontools.activity.ActivityConfig
import support.utils.commontools.activity.IBaseActivity
import support.utils.commontools.extensions.LOG_TAG
import support.utils.commontools.recyclerview.IRecyclerAdapter
import support.utils.commontools.utils.MyLog
import java.util.Locale
import java.util.concurrent.TimeUnit

class FundsListActivity : IBaseActivity<ActivityFundsListBinding>() {
    /**
     * Backing list shared with mAdapter; it is changed in place and then followed by
     * notifyDataSetChanged, so the adapter must keep this same instance.
     */
    private val mList = mutableListOf<Item>()
    /**
     * Full result of the last successful load; search filters from it, so clearing the query
     * brings back every item.
     */
    private val mCacheItems = mutableListOf<Item>()
    private val mStatusAdapter: StatusAdapter by lazy {
        StatusAdapter(this)
    }
    private val mAdapter: IRecyclerAdapter<Item, ItemFundsMessageBinding> by lazy {
        FundsListAdapter(this, mList)
    }

    override fun getActivityConfig(): ActivityConfig {
        return super.getActivityConfig().apply {
            isFullScreen = true
            title = getString(R.string.funds_message)
        }
    }

    override fun initData() {
        doLoadData()
    }

    override fun initView() {
        binding.run {
            // The status adapter comes first, so the empty or error row appears at the top, above
            // the fund items.
            recyclerView.adapter = ConcatAdapter(mStatusAdapter, mAdapter)
            recyclerView.layoutManager = LinearLayoutManager(this@FundsListActivity)
            recyclerView.addItemDecoration(DividerItemDecoration(this@FundsListActivity, DividerItemDecoration.VERTICAL))
            mStatusAdapter.mStatusCallback = object : StatusAdapter.StatusCallback {
                override fun doRefresh() {
                    doLoadData()
                }
            }
            // skip(1) drops the text already present when the subscription starts, so opening the
            // screen does not run a filter. debounce waits until typing has paused for one second
            // and emits off the main thread, hence observeOn before the adapters are touched.
            searchBar.etSearch.textChanges()
                .skip(1)
                .debounce(1000, TimeUnit.MILLISECONDS)
                .bindUntilEvent(this@FundsListActivity, Lifecycle.Event.ON_DESTROY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    val list = when {
                        // An empty query shows the whole cache.
                        data.isEmpty() -> {
                            mCacheItems
                        }
                        else -> {
                            // Case-insensitive substring match using a fixed locale; for example,
                            // the query "SCI" matches the title "Science grant". Items with a null
                            // title never match a non-empty query.
                            mCacheItems.filter {
                                it.title?.lowercase(Locale.ENGLISH)
                                    ?.contains(
                                        data.toString().lowercase(Locale.ENGLISH)
                                    ) ?: false
                            }
                        }
                    }
                    mList.clear()
                    mList.addAll(list)
                    // When no item matches the query, the empty row is shown above the now-empty
                    // list.
                    if (mList.size == 0) {
                        mStatusAdapter.showEmpty()
                    } else {
                        mStatusAdapter.hide()
                    }
                    mAdapter.notifyDataSetChanged()
                }, {
                    MyLog.e(this@FundsListActivity.LOG_TAG, "error", it)
                })
        }
    }

    private fun doLoadData() {
        // The loading indicator is hidden in both the success branch and the error branch.
        showLoading()
        // The request runs on the IO scheduler and delivers its result on the main thread. It is
        // disposed at ON_DESTROY, so no callback runs against a destroyed activity.
        RetrofitFactory.apiStoreXml.getFundAllData(getString(R.string.rss_lang))
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                mCacheItems.clear()
                // A missing channel or item list counts as an empty result and leads to the empty
                // row.
                mCacheItems.addAll(it.channel?.item ?: mutableListOf())
                mList.clear()
                mList.addAll(it.channel?.item ?: mutableListOf())

                MyLog.d(LOG_TAG, mList)

                if (mList.size == 0) {
                    mStatusAdapter.showEmpty()
                } else {
                    mStatusAdapter.hide()
                }
                mAdapter.notifyDataSetChanged()
            }, {
                hideLoading()
                // Uses the throwable's own message when there is one, otherwise a localized
                // fallback string. The list is left unchanged here, so items from an earlier load
                // stay visible below the error row.
                val message = when {
                    it.message != null -> {
                        it.message!!
                    }
                    else -> {
                        this.getString(R.string.get_data_failure)
                    }
                }
                mStatusAdapter.showError(message)
            })
    }
}
