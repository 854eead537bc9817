/*
 * Shows the signed-in user's research applications in a list, filtered by a window of file years
 * picked from a row of buttons. Loading is deferred until lazyData runs, which calls doLoadData;
 * that fetches one large page, refills the items list passed to the item adapter, and then shows
 * the status row as empty or hides it. The list joins the item adapter with a status adapter whose
 * retry callback loads again. Each row's message count is fetched on demand when its header is
 * tapped and cached on the item, with -1 meaning not fetched. An RxBus REFRESH_NOTICE event
 * carrying an appNo lowers that row's cached count.
 */
package mo.gov.fdct.app.funds.project.fragment

import android.annotation.SuppressLint
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.core.view.forEach
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.date.year
import com.coorchice.library.SuperTextView
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.api.api.FdctApi
import mo.gov.fdct.app.funds.api.base.BaseObserver
import mo.gov.fdct.app.funds.api.data.Criteria
import mo.gov.fdct.app.funds.api.data.Pageable
import mo.gov.fdct.app.funds.api.exception.ExceptionHandle
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.common.adapter.StatusAdapter
import mo.gov.fdct.app.funds.databinding.FragmentProjectMineBinding
import mo.gov.fdct.app.funds.databinding.ItemProjectViewBinding
import mo.gov.fdct.app.funds.project.ProjectListActivity
import mo.gov.fdct.app.funds.project.adapter.ProjectItemAdapter
import mo.gov.fdct.app.funds.project.data.ResearchApplication
import mo.gov.fdct.app.funds.utils.Utils
import mo.gov.iam.gias.app.common.events.EventCode
import mo.gov.iam.gias.app.common.events.EventMessage
import support.utils.commontools.bus.RxBus
import support.utils.commontools.extensions.doOnDebouncingClick
import support.utils.commontools.extensions.getColor
import support.utils.commontools.extensions.getDimen
import support.utils.commontools.extensions.showErrorToast
import support.utils.commontools.extensions.startForActivity
import support.utils.commontools.fragment.FragmentConfig
import support.utils.commontools.fragment.IBaseFragment
import java.util.Calendar

class ProjectMineFragment : IBaseFragment<FragmentProjectMineBinding>() {

    //========================================================================//
    //  UI components

    override fun initView() {
        // Marks the one-year button as selected before any click, which matches the default
        // fileYears window below.
        bindBtnGroup()

        // The status adapter comes after the items, so the empty, error or retry row appears below
        // any list rows.
        binding.recyclerView.adapter = ConcatAdapter(
            mItemsAdapter, mStatusAdapter
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        mItemsAdapter.withHideFootNotifyDataSetChanged()

        // A retry from the status row runs the same load again with the current fileYears.
        mStatusAdapter.mStatusCallback = object : StatusAdapter.StatusCallback {

            override fun doRefresh() {
                doLoadData()
            }
        }
    }


    /**
     * The default window passes the current year minus one and the current year plus one to
     * Utils.getYearsBetweenYears, the same range the btn_near_year branch builds.
     */
    var fileYears = Utils.getYearsBetweenYears(Calendar.getInstance().year - 1, Calendar.getInstance().year + 1)

    override fun bindClickEvent() {
        // buttons are bound in bindBtnGroup()
    }


    override fun registerEvent() {
        super.registerEvent()

        // The subscription lasts until ON_DESTROY and is observed on the main thread because it
        // changes items and notifies the adapter.
        RxBus.toObservable(EventMessage::class.java)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                when (event.code) {
                    EventCode.REFRESH_NOTICE -> {
                        val appNo = event.data.toString()
                        val i = items.indexOfFirst {
                            it.appNo == appNo
                        }
                        if (i > -1 && items[i].messageCount > 0) {
                            // A read notice lowers the cached count by one on the matching row.
                            // Rows still at -1 (never fetched) keep it, so the fetch guard still
                            // loads the real count.
                            items[i].messageCount = items[i].messageCount - 1
                            mItemsAdapter.notifyItemChanged(i)
                        }
                    }
                    else -> {}
                }
            }
    }

    //========================================================================//
    //  Adapters

    private val mStatusAdapter: StatusAdapter by lazy { StatusAdapter(requireContext()) }

    /**
     * Owned by the fragment: doLoadData replaces its contents, and the event handler reads and
     * edits rows by index.
     */
    private val items = mutableListOf<ResearchApplication>()
    /**
     * Lazy because requireContext needs an attached fragment; initView is the first place that
     * reads it.
     */
    private val mItemsAdapter by lazy {
        ProjectItemAdapter(requireContext(), items).apply {
            callback = (object : ProjectItemAdapter.ClickCallback {
                override fun onClickHeader(
                    binding: ItemProjectViewBinding,
                    item: ResearchApplication,
                    position: Int
                ) {
                    // Tapping a header starts a count fetch; once a count is cached, further taps
                    // return at the -1 guard.
                    doLoadMessageCount(item, position)
                }
            })
        }
    }

    //========================================================================//
    //  Lazy loading

    override fun getFragmentConfig(): FragmentConfig {
        val config = super.getFragmentConfig()
        // With lazyLoading on, the base class calls lazyData instead of loading when the view is
        // created.
        config.lazyLoading = true
        return config
    }

    override fun lazyData() {
        doLoadData()
    }


    //========================================================================//
    //  bind data
    @SuppressLint("CheckResult")
    private fun doLoadData() {
        // When no user is logged in, nothing changes, and the list and status row keep what they
        // showed before.
        if (!UserProfileManager.isLogin()) return
        // A missing profile sends an empty fuid instead of stopping the call.
        val fuid = UserProfileManager.getProfile()?.fuid ?: ""

        showLoading()
        // Asks for page 0 with size 99999 to get the whole list in one response. The criteria
        // copies fileYears at call time, so a later window needs a new call.
        RetrofitFactory.create(FdctApi::class.java)
            .getApplications(fuid, 0, 99999, criteria = Criteria().apply { fileYears = this@ProjectMineFragment.fileYears })
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<Pageable<ResearchApplication>>() {
                override fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {
                    hideLoading()
                    showErrorToast(e.errorMessage)
                    // The error shows both as a toast and in the status row, where retry calls
                    // doLoadData. Items are not cleared, so earlier rows stay above the error.
                    mStatusAdapter.showError(e.errorMessage ?: getString(R.string.error_NETWORK_ERROR))
                }

                override fun onResponse(response: Pageable<ResearchApplication>) {
                    hideLoading()

                    // Clearing and refilling the same list object replaces the rows; a null
                    // content is treated as no rows.
                    items.clear()
                    items.addAll(response.content ?: mutableListOf())

                    // reset
                    mItemsAdapter.withHideFootNotifyDataSetChanged()

                    // With no rows the status row shows the empty state; otherwise it is hidden so
                    // only the items show.
                    if (items.size == 0) {
                        mStatusAdapter.showEmpty()
                    } else {
                        mStatusAdapter.hide()
                    }
                }
            })
    }

    @SuppressLint("CheckResult")
    internal fun doLoadMessageCount(item: ResearchApplication, position: Int) {
        // if initialized, ignore it
        if (item.messageCount != -1) {
            // -1 marks a count that was never fetched; any other value, 0 included, counts as
            // cached and is not fetched again.
            return
        }
        // Errors are ignored, so the count stays at -1 and the next header tap tries again.
        RetrofitFactory.fdctApi.messageCount(
            UserProfileManager.getProfile()?.fuid ?: "",
            item.appNo
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe(object : BaseObserver<Int>(){
                override fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {
                }

                override fun onResponse(response: Int) {
                    item.messageCount = response
                    // Stores the fetched count on the item and redraws only the row at the
                    // position captured when it was tapped.
                    mItemsAdapter.notifyItemChanged(position)
                }
            })
    }

    //========================================================================//
    //  click buttons

    private fun setSortButtonStyle(isSelect: Boolean, textView: SuperTextView) {
        // The selected style sets a stroke, a fill and a text colour. The unselected style sets
        // the stroke width to 0 but leaves the stroke colour as it was.
        if (isSelect) {
            textView.setStrokeColor(getColor(R.color.colorPrimary))
            textView.strokeWidth = getDimen(R.dimen.dp_1)
            textView.setSolid(getColor(R.color.colorPrimary2))
            textView.setTextColor(getColor(R.color.colorPrimary))
        } else {
            textView.setTextColor(getColor(R.color.grey1))
            textView.strokeWidth = 0f
            textView.setSolid(getColor(R.color.bgcolor))
        }
    }

    private fun bindBtnGroup() {
        setSortButtonStyle(true, binding.btnNearYear)
        // Only SuperTextView children get click handlers.
        binding.llContainer.forEach { view ->
            if (view is SuperTextView) {
                // Clicks are debounced, and the subscription is tied to this fragment.
                view.doOnDebouncingClick(this).subscribe {
                    binding.llContainer.forEach {
                        // Restyles every button so that only the tapped one looks selected.
                        setSortButtonStyle(view == it, it as SuperTextView)
                    }
                    // The three window buttons start one, two or three years before the current
                    // year and all end at the current year plus one.
                    fileYears = when (view.id) {
                        // 最近1年
                        R.id.btn_near_year -> {
                            Utils.getYearsBetweenYears(
                                Calendar.getInstance()
                                    .get(Calendar.YEAR) - 1, Calendar.getInstance()
                                    .get(Calendar.YEAR) + 1
                            )
                        }
                        // 最近2年
                        R.id.btn_near_year2 -> {
                            Utils.getYearsBetweenYears(
                                Calendar.getInstance()
                                    .get(Calendar.YEAR) - 2, Calendar.getInstance()
                                    .get(Calendar.YEAR) + 1
                            )
                        }
                        // 最近3年
                        R.id.btn_near_year3 -> {
                            Utils.getYearsBetweenYears(
                                Calendar.getInstance()
                                    .get(Calendar.YEAR) - 3, Calendar.getInstance()
                                    .get(Calendar.YEAR) + 1
                            )
                        }
                        // 所有
                        R.id.btn_search_all -> {
                            // 跳转到所有
                            Intent(requireContext(), ProjectListActivity::class.java)
                                .putExtras(bundleOf())
                                .startForActivity()
                            // "All" opens ProjectListActivity with an empty bundle, then sets an
                            // empty year list and still falls through to the reload below.
                            emptyList()
                        }
                        else -> {
                            // For an unknown id the handler returns before the reload, leaving
                            // fileYears unchanged even though the button styles have already
                            // switched.
                            return@subscribe
                        }
                    }
                    // Reloads the list with the newly chosen window.
                    doLoadData()
                }
            }
        }
    }
}
