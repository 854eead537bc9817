/*
 * Lists the signed-in user's messages with an unread dot, paging further results through
 * PageHelper and showing login, empty or error states in a StatusAdapter placed above the rows.
 * Page 0 is loaded when the fragment is first shown, on the status view's retry, after a read-all
 * or unread-all call, and on login, logout or refresh events from RxBus once the first load has
 * happened. Tapping a row opens MessageDetailsActivity and marks the row read locally. items is
 * the one list shared by the adapter and the load code, which replaces its contents in place and
 * then notifies the adapter.
 */
package mo.gov.fdct.app.funds.notice.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.api.base.BaseObserver
import mo.gov.fdct.app.funds.api.data.Pageable
import mo.gov.fdct.app.funds.api.exception.ExceptionHandle
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.common.adapter.PageHelper
import mo.gov.fdct.app.funds.common.adapter.StatusAdapter
import mo.gov.fdct.app.funds.databinding.FragmentNoticeBinding
import mo.gov.fdct.app.funds.databinding.ItemNoticeBinding
import mo.gov.fdct.app.funds.message.activity.MessageDetailsActivity
import mo.gov.fdct.app.funds.message.data.MessageData
import mo.gov.iam.gias.app.common.events.EventCode
import mo.gov.iam.gias.app.common.events.EventMessage
import support.utils.commontools.bus.RxBus
import support.utils.commontools.extensions.doOnDebouncingClick
import support.utils.commontools.extensions.formatTimeByPattern
import support.utils.commontools.extensions.parseApiTime
import support.utils.commontools.extensions.showErrorToast
import support.utils.commontools.fragment.FragmentConfig
import support.utils.commontools.fragment.IBaseFragment
import support.utils.commontools.recyclerview.IWrapRecyclerAdapter

/** 通知: all messages of the signed-in user, newest first */
class NoticeFragment : IBaseFragment<FragmentNoticeBinding>() {

    private val mStatusAdapter by lazy { StatusAdapter(requireContext()) }

    private val items = mutableListOf<MessageData>()

    private val mAdapter: IWrapRecyclerAdapter<MessageData, ItemNoticeBinding> by lazy {
        object : IWrapRecyclerAdapter<MessageData, ItemNoticeBinding>(requireContext(), items) {
            override fun onBindViewItemHolder(
                binding: ItemNoticeBinding,
                item: MessageData,
                position: Int
            ) {
                // Only an explicit true hides the dot; a null read flag counts as unread.
                binding.redDot.visibility =
                    if (item.read == true) View.GONE else View.VISIBLE
                binding.tvTitle.text = item.title ?: ""
                binding.tvContent.text = item.content ?: ""
                // A null sentTime, or a null from parsing or formatting, leaves the date blank.
                binding.tvDate.text =
                    item.sentTime?.parseApiTime()?.formatTimeByPattern("yyyy-MM-dd HH:mm") ?: ""
                binding.rootLayout.setOnClickListener {
                    startActivity(
                        Intent(requireContext(), MessageDetailsActivity::class.java)
                            .putExtras(bundleOf("data" to item))
                    )
                    // The read flag changes only locally and just this row is redrawn, so the dot
                    // is gone on return; no request is sent from here.
                    if (item.read != true) {
                        item.read = true
                        mAdapter.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    private val mPageHelper by lazy {
        PageHelper<MessageData>(requireActivity() as AppCompatActivity)
    }

    override fun getFragmentConfig(): FragmentConfig {
        return super.getFragmentConfig().apply {
            setTitle(getString(R.string.notice))
            // With lazy loading on, the first request comes from lazyData instead of initView.
            setLazyLoading(true)
        }
    }

    override fun initView() {
        binding.recyclerView.adapter = ConcatAdapter(mStatusAdapter, mAdapter)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // getPageObserver supplies the request for each page number the helper asks for;
        // doLoadData fetches page 0 on its own and resets the helper with init once it arrives.
        mPageHelper.bind(
            binding.recyclerView,
            mAdapter,
            object : PageHelper.PageObserver<MessageData> {
                override fun getPageObserver(page: Int): Observable<Pageable<MessageData>> {
                    return RetrofitFactory.fdctApi
                        .loadMessage(fuid = UserProfileManager.getProfile()?.fuid ?: "", page = page)
                }
            }).bindRefreshLayout(binding.refreshLayout)
        // Draws the still-empty list once before any data arrives.
        mAdapter.withHideFootNotifyDataSetChanged()

        // The status view's retry reloads page 0 with the loading dialog.
        mStatusAdapter.mStatusCallback = object : StatusAdapter.StatusCallback {
            override fun doRefresh() {
                doLoadData()
            }
        }
    }

    override fun bindClickEvent() {
        binding.btnReadAll.doOnDebouncingClick(this).subscribe {
            doReadAll(true)
        }
        binding.btnUnreadAll.doOnDebouncingClick(this).subscribe {
            doReadAll(false)
        }
    }

    override fun lazyData() {
        doLoadData()
    }

    override fun registerEvent() {
        RxBus.toObservable(EventMessage::class.java)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it.code) {
                    EventCode.LOGIN,
                    EventCode.LOGOUT,
                    EventCode.REFRESH_NOTICE,
                    -> {
                        // Events are ignored while isInitLazy is false, because lazyData will load
                        // anyway; later ones reload without the loading dialog.
                        if (isInitLazy) {
                            doLoadData(false)
                        }
                    }
                    else -> {
                    }
                }
            }, {})
    }

    @SuppressLint("CheckResult")
    private fun doLoadData(isShowLoading: Boolean = true) {
        val isLogin = UserProfileManager.isLogin()
        // The read-all and unread-all buttons are shown only when signed in.
        binding.llAction.visibility = if (isLogin) View.VISIBLE else View.GONE
        if (!isLogin) {
            // Signed out, the list is emptied and the status row asks for login, with no request
            // sent.
            items.clear()
            mAdapter.withHideFootNotifyDataSetChanged()
            mStatusAdapter.showLogin()
            return
        }
        if (isShowLoading) showLoading()
        RetrofitFactory.fdctApi
            .loadMessage(fuid = UserProfileManager.getProfile()?.fuid ?: "", page = 0)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<Pageable<MessageData>>() {
                override fun onResponse(response: Pageable<MessageData>) {
                    if (isShowLoading) hideLoading()
                    // The helper is reset only after page 0 succeeds, so a failed reload keeps the
                    // previous items and paging state.
                    mPageHelper.init()
                    items.clear()
                    // A null content counts as an empty page and shows the empty status.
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
                    // Shows the API message, or a generic failure text when the API gives none.
                    mStatusAdapter.showError(e.errorMessage ?: getString(R.string.get_data_failure))
                }
            })
    }

    /** 全部已讀 / 全部未讀 */
    @SuppressLint("CheckResult")
    private fun doReadAll(read: Boolean) {
        // Signed out, the buttons are already hidden; this returns without a request.
        if (!UserProfileManager.isLogin()) return
        showLoading()
        RetrofitFactory.fdctApi
            .messageReadAll(UserProfileManager.getProfile()?.fuid ?: "", read)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<Boolean>() {
                override fun onResponse(response: Boolean) {
                    hideLoading()
                    // Reloads page 0 with its own loading dialog, since the server's read flags
                    // have changed.
                    doLoadData()
                }

                override fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {
                    hideLoading()
                    showErrorToast(e.errorMessage)
                }
            })
    }
}
