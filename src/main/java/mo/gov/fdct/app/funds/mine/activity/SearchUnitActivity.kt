/*
 * Lets the user search units of the type passed in the intent, tick one, confirm it in a dialog
 * and hand it back to the caller as the "data" result. initData loads the first page, and
 * debounced typing in the search box reloads it; both replies go through doLoadSuccess or
 * doLoadError. The PageHelper gets an observer that fetches any given page with the same query.
 * The shared items list is read by the adapter, the checkbox listener and the confirm button, and
 * a status row after the list shows empty or error states.
 */
package mo.gov.fdct.app.funds.mine.activity

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding4.widget.textChanges
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.api.base.BaseObserver
import mo.gov.fdct.app.funds.api.data.Pageable
import mo.gov.fdct.app.funds.api.exception.ExceptionHandle
import mo.gov.fdct.app.funds.auth.data.UnitWorking
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.common.adapter.PageHelper
import mo.gov.fdct.app.funds.common.adapter.StatusAdapter
import mo.gov.fdct.app.funds.databinding.ActivitySearchUnitBinding
import mo.gov.fdct.app.funds.databinding.ItemUnitSearchBinding
import mo.gov.iam.gias.app.common.events.EventCode
import mo.gov.iam.gias.app.common.events.EventMessage
import support.utils.commontools.activity.ActivityConfig
import support.utils.commontools.activity.IBaseActivity
import support.utils.commontools.bus.RxBus
import support.utils.commontools.dialog.IMaterDialog
import support.utils.commontools.extensions.doOnDebouncingClick
import support.utils.commontools.extensions.intentExtras
import support.utils.commontools.extensions.show
import support.utils.commontools.extensions.showErrorToast
import support.utils.commontools.extensions.showToast
import support.utils.commontools.recyclerview.IWrapRecyclerAdapter
import java.util.concurrent.TimeUnit

class SearchUnitActivity : IBaseActivity<ActivitySearchUnitBinding>() {
    /**
     * Read from the intent extra "type"; it goes into every request, and the value "SCHOOL" also
     * shows the school code row.
     */
    val type by intentExtras<String>("type")
    /**
     * The getter ignores the backing field and reads the search box each time, so every request
     * uses whatever is typed at the moment it is built.
     */
    var keyword: String? = null
        get() {
            return binding.searchBar.etSearch.text.toString()
        }

    /**
     * The one list the adapter shows; it is cleared and refilled in place, never replaced, so the
     * adapter keeps pointing at it.
     */
    val items: MutableList<UnitWorking> = ArrayList()
    val mStatusAdapter by lazy { StatusAdapter(this) }
    val mAdapter: IWrapRecyclerAdapter<UnitWorking, ItemUnitSearchBinding> by lazy {
        object : IWrapRecyclerAdapter<UnitWorking, ItemUnitSearchBinding>(
            this@SearchUnitActivity,
            items
        ) {

            override fun onBindViewItemHolder(
                binding: ItemUnitSearchBinding,
                item: UnitWorking,
                position: Int,
            ) = with(binding) {
                tvCode.text =
                    getString(R.string.school_code) + getString(R.string.colon) + item.schoolCode
                tvNameCn.text =
                    getString(R.string.registered_name_cn) + getString(R.string.colon) + item.registeredNameCn
                tvNameEn.text =
                    getString(R.string.registered_name_en) + getString(R.string.colon) + item.registeredNameEn
                // Only school units carry a school code worth showing; other types hide that row.
                tvCode.isVisible = type == "SCHOOL"


                // The old listener is removed first so that setting isChecked on a recycled view
                // does not run the previous row's listener and change the selection.
                cbSelected.setOnCheckedChangeListener(null)
                cbSelected.isChecked = item.isChecked
                // Single selection: only the toggled item keeps its checked state
                cbSelected.setOnCheckedChangeListener { _, isChecked ->
                    items.forEach { it.isChecked = if (it.id == item.id) isChecked else false }
                    // The whole list is rebound so other rows' checkboxes show their cleared
                    // state; for example, ticking B while A is ticked sets A false and B true,
                    // then redraws both.
                    mAdapter.withHideFootNotifyDataSetChanged()
                }
            }

        }
    }
    val mPageHelper by lazy { PageHelper<UnitWorking>(this) }


    override fun initView() {
        // Every request passes type!!, so without a type the screen closes at once.
        if (type == null) {
            finish()
            return
        }
        // ConcatAdapter puts the status row (loading, empty or error) after the results in the
        // same list.
        binding.recyclerView.adapter = ConcatAdapter(mAdapter, mStatusAdapter)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // The page observer reuses the current keyword, type and profile fuid, with a page size of
        // 10, so later pages match the search that loaded the first one.
        mPageHelper.bind(binding.recyclerView, mAdapter, object : PageHelper.PageObserver<UnitWorking> {
            override fun getPageObserver(page: Int): Observable<Pageable<UnitWorking>> {
                return RetrofitFactory.fdctFundsApi.searchUnit(
                    keyword ?: "",
                    type!!,
                    UserProfileManager.getProfile()?.fuid ?: "",
                    page,
                    10
                )
            }
        })

        mAdapter.withHideFootNotifyDataSetChanged()

        binding.toolbar.btnRightIcon.show()
        binding.toolbar.btnRightIcon.setText(R.string.confirm)
        binding.toolbar.btnRightIcon.textSize = 16f
        binding.toolbar.btnRightIcon.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
        binding.toolbar.btnRightIcon.setShowState(false)

        val searchText = binding.searchBar.etSearch

        // The search box's text changes drive a fresh first-page search: skip(1) drops the value
        // emitted at subscription, because initData already loads the first page, and debounce
        // waits until typing has paused for 1500 ms.
        searchText.textChanges()
            .skip(1)
            .debounce(1500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Runs on the main thread so the loading view can be shown; the value it returns
                // is ignored by switchMap.
                showLoading()
            }
            .observeOn(Schedulers.io())
            .switchMap {
                // A failed search is shown here and ends only its own request, so later typing
                // still searches; a newer query drops the older one's pending reply.
                RetrofitFactory.fdctFundsApi.searchUnit(
                    keyword ?: "",
                    type!!,
                    UserProfileManager.getProfile()?.fuid ?: "",
                    0,
                    10
                ).observeOn(AndroidSchedulers.mainThread())
                    .doOnError { doLoadError(ExceptionHandle.handleException(it)) }
                    .onErrorComplete()
            }
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<Pageable<UnitWorking>>() {
                // Errors that reach the subscriber get the same handling as a failed first load.
                override fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {
                    doLoadError(e)
                }

                // A reply to a typed search replaces the list just like the first load.
                override fun onResponse(response: Pageable<UnitWorking>) {
                    doLoadSuccess(response)
                }
            }
            )

    }

    /**
     * The status row falls back to the generic network-error text when the exception has no
     * message, while the toast gets the message as it is.
     */
    private fun doLoadError(e: ExceptionHandle.ApiException) {
        hideLoading()
        showErrorToast(e.errorMessage)
        mStatusAdapter.showError(e.errorMessage ?: getString(R.string.error_NETWORK_ERROR))
    }

    /**
     * The dialog repeats the unit's code and names for a last check; only the positive button sets
     * RESULT_OK with the unit under "data" and closes, and the negative button just closes the
     * dialog.
     */
    private fun doSelectedItem(item: UnitWorking) {
        IMaterDialog.buildMaterDialog(this)
            .title(text = getString(R.string.tips))
            .message(text = getString(R.string.school_code) + getString(
                R.string.colon
            ) + item.schoolCode + "\n" + getString(R.string.registered_name_cn) + getString(
                R.string.colon
            ) + item.registeredNameCn + "\n" + getString(R.string.registered_name_en) + getString(
                R.string.colon
            ) + item.registeredNameEn)
            .positiveButton(R.string.confirm) {
                setResult(Activity.RESULT_OK, Intent().putExtra("data", item))
                finish()
            }
            .negativeButton(R.string.undo) {

            }
            .show()
    }

    override fun bindClickEvent() {
        binding.toolbar.btnRightIcon.doOnDebouncingClick(this).subscribe {
            // The checkbox listener keeps at most one item ticked, so the first checked item is
            // the selection; with none ticked the user is asked to pick one.
            val item = items.firstOrNull { it.isChecked }
            if (item != null) {
                doSelectedItem(item)
            } else {
                showToast(getString(R.string.pleaz_select_unit))
            }
        }
    }

    fun doLoadSuccess(response: Pageable<UnitWorking>) {
        // Paging is reset before the list is refilled, because each reply handled here is page 0
        // of a new search.
        mPageHelper.init()
        hideLoading()
        items.clear()
        // A null content is treated as an empty page, which leads to the empty state below.
        items.addAll(response.content ?: ArrayList())
        mAdapter.withHideFootNotifyDataSetChanged()
        if (items.size == 0) {
            mStatusAdapter.showEmpty()
        } else {
            mStatusAdapter.hide()
        }
    }

    override fun getActivityConfig(): ActivityConfig {
        return super.getActivityConfig().apply {
            setTitle(getString(R.string.search_unit))
        }
    }

    /**
     * Loads page 0 with the box's current text, which is usually empty at this point; the
     * typed-search stream skips its first value so this load is not repeated.
     */
    override fun initData() {
        showLoading()
        RetrofitFactory.fdctFundsApi.searchUnit(
            keyword ?: "",
            type!!,
            UserProfileManager.getProfile()?.fuid ?: "",
            0,
            10
        )
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<Pageable<UnitWorking>>() {
                override fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {
                    doLoadError(e)
                }

                override fun onResponse(response: Pageable<UnitWorking>) {
                    doLoadSuccess(response)
                }
            }
            )

    }

    override fun registerEvent() {
        // A login or logout event closes the screen, since its results were fetched with the
        // profile's fuid and may no longer match the signed-in user.
        RxBus.toObservable(EventMessage::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe {
                when (it.code) {

                    EventCode.LOGIN, EventCode.LOGOUT, EventCode.LOGOUT_ALL -> {
                        finish()
                    }

                    else -> {}
                }
            }
    }

}
