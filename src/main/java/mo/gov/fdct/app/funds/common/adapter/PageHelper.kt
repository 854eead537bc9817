/*
 * Drives scroll-triggered paging and pull-to-refresh for a RecyclerView whose adapter supports a
 * footer view. bind adds a footer with a progress bar and button, plus a scroll listener that
 * loads the next page once the last item is visible. bindRefreshLayout reloads page 0 and replaces
 * the items. Both paths get an Observable from the PageObserver, run it on the io scheduler,
 * deliver on the main thread and dispose it at ON_DESTROY. The shared flags isLoading, last and
 * isRefreshTop decide whether a new load may start. Refresh uses the observer and adapter stored
 * by bind, so bind must run first.
 */
package mo.gov.fdct.app.funds.common.adapter

import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.rxjava3.core.Observable

import io.reactivex.rxjava3.schedulers.Schedulers

import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.base.BaseObserver
import mo.gov.fdct.app.funds.api.data.Pageable
import mo.gov.fdct.app.funds.api.exception.ExceptionHandle
import mo.gov.fdct.app.funds.databinding.LayoutListFootBinding

import support.utils.commontools.activity.IBaseActivity
import support.utils.commontools.extensions.mApplication
import support.utils.commontools.extensions.getString
import support.utils.commontools.extensions.hide
import support.utils.commontools.extensions.show
import support.utils.commontools.extensions.showErrorToast
import support.utils.commontools.recyclerview.IWrapRecyclerAdapter
import support.utils.commontools.utils.MyLog

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 用于监听分页数据变化。
 */
class PageHelper<T>(private val activity: AppCompatActivity) {
    /**
     * Only showLoading sets this flag, which happens at the start of each doLoadData. hideLoading
     * clears it again on either outcome.
     */
    var isLoading = false
    /**
     * This value is copied from Pageable.last. Once it is true, scrolling and the retry button
     * stop loading until a refresh or init resets it.
     */
    var last = false
    /**
     * The page number for the next scroll load. After each response it becomes response.number +
     * 1, so a response numbered 2 makes the next request ask for page 3.
     */
    var page = 1
    private var binding: LayoutListFootBinding? = null

    private var mAdapter: IWrapRecyclerAdapter<T, out ViewBinding>? = null
    var mPageObserver: PageObserver<T>? = null

    /**
     * True from the start of a pull-to-refresh until it succeeds or fails. It blocks scroll loads,
     * so they cannot append to a list that is being replaced.
     */
    var isRefreshTop = false

    fun bind(
        recyclerView: RecyclerView,
        adapter: IWrapRecyclerAdapter<T, out ViewBinding>,
        pageObserver: PageObserver<T>
    ): PageHelper<T> {
        binding = LayoutListFootBinding.inflate(
            LayoutInflater.from(recyclerView.context)
        )
        mAdapter = adapter
        mPageObserver = pageObserver
        // The footer holds the progress bar and btnAll, which later shows the load state or acts
        // as a retry button.
        adapter.addFooterView(binding?.root)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The layout manager must be a LinearLayoutManager; any other type throws a
                // ClassCastException here.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItem: Int =
                    layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                // Load the next page once the last item becomes visible
                if (lastVisibleItem > 0 && lastVisibleItem == totalItemCount - 1) {
                    if (!isLoading && !last && !isRefreshTop) {
                        mPageObserver?.apply {
                            doLoadData(this)
                        }
                    }
                }
            }
        })

        return this
    }

    fun bindRefreshLayout(refreshLayout: SwipeRefreshLayout, onRefreshCallback: OnRefreshCallback? = null) {
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(mApplication, R.color.colorPrimary))
        refreshLayout.setOnRefreshListener {
            // A pull during a page load is ignored, and the spinner is turned off by a posted
            // call.
            if (isLoading) {
                refreshLayout.post {
                    refreshLayout.isRefreshing = false
                }
            } else {
                isRefreshTop = true
                onRefreshCallback?.onStart()

                mPageObserver?.apply {
                    // Refresh always asks for page 0, whatever the current page value is.
                    getPageObserver(0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .bindUntilEvent(
                            activity, Lifecycle.Event.ON_DESTROY
                        )
                        .subscribe(object : BaseObserver<Pageable<T>>() {
                            override fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {
                                hideLoading()
                                refreshLayout.post {
                                    refreshLayout.isRefreshing = false
                                }
                                // The flag is cleared on error too, otherwise scroll loading would
                                // stay blocked.
                                isRefreshTop = false
                                // 顯示錯誤訊息
                                onRefreshCallback?.onError(e)
                                if (activity is IBaseActivity<*>) {
                                    activity.showErrorToast(e.errorMessage)
                                }
                            }

                            override fun onResponse(response: Pageable<T>) {
                                hideLoading()
                                // The items are cleared before the new content is added, so the
                                // refreshed page replaces the whole list.
                                mAdapter?.items?.apply {
                                    this.clear()
                                }
                                response.content?.let {
                                    mAdapter?.items?.addAll(it)
                                }
                                page = response.number + 1
                                last = response.last
                                mAdapter?.withHideFootNotifyDataSetChanged()
                                refreshLayout.post {
                                    refreshLayout.isRefreshing = false
                                }
                                isRefreshTop = false

                                onRefreshCallback?.onSuccess()
                            }
                        })
                }
            }
        }
    }

    /**
     * Appends one page to the adapter. The caller must first check isLoading and last, because
     * this method starts the request without checking them.
     */
    private fun doLoadData(api: PageObserver<T>) {
        showLoading()
        MyLog.d("PageHelper", "page:$page")
        api.getPageObserver(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(
                activity, Lifecycle.Event.ON_DESTROY
            )
            .subscribe(object : BaseObserver<Pageable<T>>() {
                override fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {
                    hideLoading()

                    // page is unchanged after a failure, so the retry button asks for the same
                    // page again.
                    binding?.btnAll?.text = getString(R.string.load_failure)
                    binding?.btnAll?.setOnClickListener {
                        if (!isLoading && !last) {
                            mPageObserver?.apply {
                                doLoadData(this)
                            }
                        }
                    }
                }

                override fun onResponse(response: Pageable<T>) {
                    hideLoading()

                    // New content is appended, unlike refresh, which replaces the list.
                    response.content?.let {
                        mAdapter?.items?.addAll(it)
                    }
                    page = response.number + 1
                    last = response.last
                    mAdapter?.withHideFootNotifyDataSetChanged()

                    // The footer text tells the user whether more pages remain.
                    binding?.btnAll?.text = if (last) {
                        getString(R.string.not_more)
                    } else {
                        getString(R.string.load_more)
                    }
                }
            })
    }

    /**
     * Resets the paging counters only. Adapter items and isRefreshTop are left as they are.
     */
    fun init(){
        this.isLoading = false
        this.last = false
        this.page = 1
    }

    private fun hideLoading() {
        isLoading = false
        binding?.progressBar?.hide()
    }

    private fun showLoading() {
        isLoading = true
        binding?.progressBar?.show()
    }

    /**
     * Returns the request for one page number. Both scroll loads and refresh call it.
     */
    interface PageObserver<T> {
        fun getPageObserver(page: Int): Observable<Pageable<T>>
    }

    /**
     * Called at the start of a pull-to-refresh, then on its failure or success.
     */
    interface OnRefreshCallback{
        fun onStart()
        fun onError(e: ExceptionHandle.ApiException)
        fun onSuccess()
    }

}
