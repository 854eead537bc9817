/*
 * Lists the notices for one application number, taken from the "appNo" intent extra, and opens
 * MessageDetailsActivity for a tapped row. A ConcatAdapter puts StatusAdapter, which shows login,
 * empty or error states, above the item adapter. The item adapter reads from the shared items
 * list. doLoadData fetches page 0 itself and replaces the list, calling mPageHelper.init() on each
 * success. PageHelper is bound in initView with a PageObserver that loads any requested page and
 * is tied to the refresh layout. Tapping a row sets its read flag locally, so the red dot clears
 * while the details screen reports the read to the server.
 */
package mo.gov.fdct.app.funds.message.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View

import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager

import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.rxjava3.core.Observable

import io.reactivex.rxjava3.schedulers.Schedulers

import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.api.api.FdctApi
import mo.gov.fdct.app.funds.api.base.BaseObserver
import mo.gov.fdct.app.funds.api.data.Pageable
import mo.gov.fdct.app.funds.api.exception.ExceptionHandle
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.common.adapter.PageHelper
import mo.gov.fdct.app.funds.common.adapter.StatusAdapter
import mo.gov.fdct.app.funds.databinding.ActivityMessageFundsListBinding
import mo.gov.fdct.app.funds.databinding.ItemNoticeBinding
import mo.gov.fdct.app.funds.message.data.MessageData

import support.utils.commontools.activity.ActivityConfig
import support.utils.commontools.activity.IBaseActivity
import support.utils.commontools.extensions.formatTimeByPattern
import support.utils.commontools.extensions.intentExtras
import support.utils.commontools.extensions.parseApiTime
import support.utils.commontools.recyclerview.IWrapRecyclerAdapter

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class MessageFundsListActivity : IBaseActivity<ActivityMessageFundsListBinding>() {

    private val mStatusAdapter by lazy { StatusAdapter(this) }

    private val appNo: String? by intentExtras("appNo")

    /**
     * The adapter is built with this list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private val items = mutableListOf<MessageData>()

    private val mAdapter: IWrapRecyclerAdapter<MessageData, ItemNoticeBinding> by lazy {
        object : IWrapRecyclerAdapter<MessageData, ItemNoticeBinding>(this@MessageFundsListActivity, items) {
            override fun onBindViewItemHolder(
                binding: ItemNoticeBinding,
                item: MessageData,
                position: Int
            ) {
                // Only an explicit true hides the dot; a null read flag is shown as unread.
                binding.redDot.visibility =
                    if (item.read == true) View.GONE else View.VISIBLE
                binding.tvTitle.text = item.title ?: ""
                binding.tvContent.text = item.content ?: ""
                binding.tvDate.text =
                    item.sentTime?.parseApiTime()?.formatTimeByPattern("yyyy-MM-dd HH:mm") ?: ""
                binding.rootLayout.setOnClickListener {
                    startActivity(
                        Intent(
                            this@MessageFundsListActivity,
                            MessageDetailsActivity::class.java
                        )
                            .putExtras(bundleOf("data" to item))
                    )
                    // Mark the message as read locally so the red dot disappears
                    if (item.read != true) {
                        item.read = true
                        mAdapter.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    private val mPageHelper by lazy {
        PageHelper<MessageData>(this)
    }

    override fun getActivityConfig(): ActivityConfig = super.getActivityConfig().apply {
        setTitle(getString(R.string.notice))
    }

    override fun registerEvent() {
    }

    override fun initData() {
        doLoadData()
    }

    /**
     * Both callers use the default of true; when false, the loading indicator is neither shown nor
     * hidden.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Suppress("SameParameterValue")
    private fun doLoadData(isShowLoading: Boolean = true) {
        // Logged-out users get an empty list and a login prompt, and no request is sent.
        if (!UserProfileManager.isLogin()) {
            items.clear()
            mAdapter.withHideFootNotifyDataSetChanged()
            mStatusAdapter.showLogin()
            return
        }
        if (isShowLoading) showLoading()
        RetrofitFactory.fdctApi
            .loadMessage(appNo ?: "", UserProfileManager.getProfile()?.fuid ?: "", 0)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<Pageable<MessageData>>() {
                override fun onResponse(response: Pageable<MessageData>) {
                    if (isShowLoading) hideLoading()
                    mPageHelper.init()
                    items.clear()
                    // A null content becomes an empty list, which then takes the showEmpty branch
                    // below.
                    items.addAll(response.content ?: mutableListOf())
                    if (items.size == 0) {
                        mStatusAdapter.showEmpty()
                    } else {
                        mStatusAdapter.hide()
                    }
                    mAdapter.withHideFootNotifyDataSetChanged()
                }

                override fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {
                    if (isShowLoading) hideLoading()
                    // The server's message is shown when present, otherwise the generic failure
                    // string; rows already in the list are left as they were.
                    mStatusAdapter.showError(e.message ?: getString(R.string.get_data_failure))
                }
            })
    }

    override fun initView() {
        binding.run {
            recyclerView.run {
                // The status adapter comes first, so the empty, error and login states render
                // above any items.
                adapter = ConcatAdapter(mStatusAdapter, mAdapter)
                layoutManager = LinearLayoutManager(this@MessageFundsListActivity)
                mPageHelper.bind(
                    this,
                    mAdapter,
                    object : PageHelper.PageObserver<MessageData> {
                        override fun getPageObserver(page: Int): Observable<Pageable<MessageData>> {
                            // Builds a new FdctApi through RetrofitFactory.create instead of using
                            // the shared fdctApi as doLoadData does; the page number comes from
                            // PageHelper.
                            return RetrofitFactory.create(FdctApi::class.java)
                                .loadMessage(appNo ?: "", UserProfileManager.getProfile()?.fuid ?: "", page)
                        }
                    }).bindRefreshLayout(refreshLayout)
                mAdapter.withHideFootNotifyDataSetChanged()
            }
            mStatusAdapter.mStatusCallback = object : StatusAdapter.StatusCallback {
                override fun doRefresh() {
                    // The status retry runs the full first-page load again, with the loading
                    // indicator.
                    doLoadData()
                }
            }

        }
    }

}
