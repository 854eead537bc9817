/*
 * Shows the signed-in user's research applications in a paged list, with a filter drawer that
 * slides in from the right. initData loads the first page into `items` and fetches base data
 * (categories and statuses), which fills the drawer's spinners. Pressing confirm writes the drawer
 * fields into `mCriteria` and reloads. Later pages come from PageHelper through `getPageObserver`,
 * which reads the same `mCriteria`. Per-item message counts load when a row's header is clicked,
 * and RxBus events lower them.
 */
package mo.gov.fdct.app.funds.project

import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.date.year
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItems
import com.jakewharton.rxbinding4.widget.textChanges
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.api.api.FdctApi
import mo.gov.fdct.app.funds.api.base.BaseObserver
import mo.gov.fdct.app.funds.api.data.Criteria
import mo.gov.fdct.app.funds.api.data.Pageable
import mo.gov.fdct.app.funds.api.exception.ExceptionHandle
import mo.gov.fdct.app.funds.auth.data.UserSearch
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.common.adapter.PageHelper
import mo.gov.fdct.app.funds.common.adapter.StatusAdapter
import mo.gov.fdct.app.funds.databinding.ActivityProjectMineListBinding
import mo.gov.fdct.app.funds.databinding.ItemProjectViewBinding
import mo.gov.fdct.app.funds.databinding.ItemSelectRoleBinding
import mo.gov.fdct.app.funds.databinding.SpinnerItemViewBinding
import mo.gov.fdct.app.funds.mine.adapter.ISpinnerAdapter
import mo.gov.fdct.app.funds.project.adapter.ProjectItemAdapter
import mo.gov.fdct.app.funds.project.data.FundsBaseData
import mo.gov.fdct.app.funds.project.data.ResearchApplication
import mo.gov.fdct.app.funds.project.data.Status
import mo.gov.fdct.app.funds.utils.Utils
import mo.gov.iam.gias.app.common.events.EventCode
import mo.gov.iam.gias.app.common.events.EventMessage
import support.utils.commontools.activity.ActivityConfig
import support.utils.commontools.activity.IBaseActivity
import support.utils.commontools.bus.RxBus
import support.utils.commontools.dialog.IMaterDialog
import support.utils.commontools.extensions.doOnDebouncingClick
import support.utils.commontools.extensions.hide
import support.utils.commontools.extensions.iDataStoreRx
import support.utils.commontools.extensions.intentExtras
import support.utils.commontools.extensions.show
import support.utils.commontools.extensions.showErrorToast
import support.utils.commontools.recyclerview.IRecyclerAdapter
import support.utils.commontools.utils.RxDataStoreUtils.readObject
import support.utils.commontools.utils.RxDataStoreUtils.writeValue

class ProjectListActivity : IBaseActivity<ActivityProjectMineListBinding>() {
    /**
     * Sent unchanged as `unitIds` on every applications request, both the first page and later
     * pages.
     */
    val unitIds by intentExtras<List<String>>("unitIds")
    /**
     * Defaults to "PERSON" when the extra is missing. It picks which base data is fetched and also
     * forms the cache key "funds-base-<accountType>".
     */
    val accountType by intentExtras("accountType", "PERSON")

    /**
     * Backing list shared by reference with mItemAdapter. doLoadData replaces its contents, and
     * message-count updates change its entries in place, so each change must be followed by an
     * adapter notify.
     */
    private val items = mutableListOf<ResearchApplication>()
    /**
     * Current filter state. Confirm mutates it and reset replaces it. getPageObserver reads this
     * property at request time, so later pages use whatever Criteria is current then.
     */
    private var mCriteria = Criteria()


    override fun getActivityConfig(): ActivityConfig {
        return super.getActivityConfig().apply {
            title = getString(R.string.project_information)
        }
    }

    /**
     * The list request and the base-data request are independent. The spinners stay at their
     * placeholder rows until base data arrives.
     */
    override fun initData() {
        doLoadData()
        doLoadBasicData()
    }

    override fun bindClickEvent() {
        // The animation is chosen from visibility before visibility is flipped. When the drawer is
        // VISIBLE it plays mHideAnimation and becomes GONE; otherwise it slides in and becomes
        // VISIBLE.
        binding.toolbar.btnTextIcon.doOnDebouncingClick(this).subscribe {
            binding.layoutRight.run {
                startAnimation(if (visibility == View.VISIBLE) mHideAnimation else mShowAnimation)
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
                // Each list always holds its "ALL" placeholder, so base data is retried only while
                // both hold nothing else.
                if (mStatusItems.size <= 1 && mApplyTypeItems.size <= 1) {
                    doLoadBasicData()
                }
            }
        }
        // Tapping the transparent area closes the drawer without applying the filter.
        binding.layoutTransparent.doOnDebouncingClick(this).subscribe {
            binding.layoutRight.startAnimation(mHideAnimation)
            binding.layoutRight.visibility = View.GONE
        }

        binding.layoutDraw.doOnDebouncingClick(this).subscribe {

        }
        // Validation rules: a start year without an end year is rejected, and a start year greater
        // than the end year (e.g. 2020 and 2018) is rejected. An end year with an empty start year
        // passes both checks but falls to the else branch, so fileYears becomes an empty list and
        // the end year is dropped.
        binding.btnConfirm.doOnDebouncingClick(this).subscribe {
            val year = binding.etYear.text.toString()
            val endYear = binding.etEndYear.text.toString()
            if (year.isNotEmpty() && endYear.isEmpty()) {
                showErrorToast(getString(R.string.pleaz_end_year))
                return@subscribe
            }
            if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(endYear) && year.toInt() > endYear.toInt()) {
                showErrorToast(getString(R.string.meger_year))
                return@subscribe
            }
            if (year.isNotEmpty() && endYear.isNotEmpty()) {
                // Only reached when both fields are filled and start <= end. fileYears becomes the
                // list Utils builds from the two numbers.
                mCriteria.fileYears = Utils.getYearsBetweenYears(year.toInt(), endYear.toInt())
            } else {
                val calendar = Calendar.getInstance()
                calendar.year.let {
                    mCriteria.fileYears = mutableListOf()
                }
            }
            // Index 0 of each spinner is its placeholder row. Picking it sends "" for categoryId
            // and statusCode and null for sort. A real item whose code is null also turns into ""
            // for category and status.
            mCriteria.apply {
                // Uses the fuid stored in the field's tag by the user-search dialog, not the
                // visible name. When no person was chosen, the tag is null and so is
                // applicantFuid.
                this.applicantFuid = binding.etApplicationName.tag?.toString()
                this.categoryId =
                    if (binding.spinnerApply.selectedItemPosition == 0) "" else mApplyTypeItems[binding.spinnerApply.selectedItemPosition].code
                        ?: ""
                this.statusCode =
                    if (binding.spinnerStatus.selectedItemPosition == 0) "" else mStatusItems[binding.spinnerStatus.selectedItemPosition].code
                        ?: ""
                // For example, position 1 gives "applicantTime:asc". Position 0 gives null, and
                // doLoadData then substitutes "applicantTime:desc".
                this.sort =
                    if (binding.spinnerSort.selectedItemPosition == 0) null else mSortItems[binding.spinnerSort.selectedItemPosition].code
            }
            // The drawer closes before the reload starts.
            binding.layoutRight.startAnimation(mHideAnimation)
            binding.layoutRight.visibility = View.GONE
            doLoadData()
        }

        // Clears both the fields and the criteria but does not reload. The list keeps its old
        // results until confirm is pressed.
        binding.btnReset.doOnDebouncingClick(this).subscribe {
            mCriteria = Criteria()
            binding.etYear.setText("")
            binding.etEndYear.setText("")
            binding.etApplicationName.setText("")
            binding.etApplicationName.tag = null
            binding.spinnerStatus.setSelection(0)
            binding.spinnerApply.setSelection(0)
            binding.spinnerSort.setSelection(0)
        }
        // The boolean tells showYearDialog which field receives the chosen year.
        binding.etYear.doOnDebouncingClick(this).subscribe {
            showYearDialog(true)
        }

        binding.etEndYear.doOnDebouncingClick(this).subscribe {
            showYearDialog(false)
        }
        // Opens the user-search dialog, which fills both this field's text and its tag.
        binding.etApplicationName.doOnDebouncingClick(this).subscribe {
            showPersonalDialog()
        }
    }

    /**
     * Set to true once a server response for base data passes through the map step.
     */
    private var loadBase = false

    /**
     * Fetches base data for accountType. A successful response is cached before it reaches the UI;
     * a failed request falls back to the cached copy. Either way the result is appended to the
     * spinner lists after their placeholder rows.
     */
    private fun doLoadBasicData() {
        RetrofitFactory.fdctApi
            .fundsBaseData(accountType)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .map {
                // This map runs upstream of observeOn with subscribeOn(io), so blockingGet waits
                // for the cache write off the main thread. The cache therefore holds this response
                // before the spinners see it.
                loadBase = true
                iDataStoreRx.writeValue("funds-base-${accountType}", it)
                    .blockingGet()
                it
            }
            .onErrorReturn {
                // Fall back to the cached base data, rethrowing if nothing was cached
                iDataStoreRx.readObject(
                    "funds-base-${accountType}",
                    FundsBaseData::class.java
                ) ?: throw it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<FundsBaseData>() {
                // The failure only shows a toast. The spinner lists keep just their placeholders,
                // so the next drawer toggle retries the load.
                override fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {
                    showErrorToast(e.errorMessage ?: "")
                }

                // Each category's id becomes the SpinnerItem code, which confirm later sends as
                // categoryId.
                override fun onResponse(response: FundsBaseData) {
                    hideLoading()
                    response.categoryList?.let { list ->
                        mApplyTypeItems.addAll(list.map { ISpinnerAdapter.SpinnerItem(it.name, it.id) })
                    }
                    mStatusItems.addAll(response.statusList ?: mutableListOf())
                    mApplyTypeAdapter.notifyDataSetChanged()
                    mFundsStatusAdapter.notifyDataSetChanged()
                }

            })
    }


    val mPageHelper by lazy { PageHelper<ResearchApplication>(this) }

    /**
     * Returns silently when no user is logged in. Otherwise it requests page 0 with the current
     * criteria and replaces the whole list, which also restarts PageHelper through init().
     */
    private fun doLoadData() {
        if (!UserProfileManager.isLogin()) return
        val fuid = UserProfileManager.getProfile()?.fuid ?: ""

        showLoading()
        RetrofitFactory.create(FdctApi::class.java)
            .getApplications(
                fuid,
                0,
                sort = if (TextUtils.isEmpty(mCriteria.sort)) "applicantTime:desc" else mCriteria.sort,
                unitIds = unitIds,
                criteria = mCriteria
            )
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<Pageable<ResearchApplication>>() {
                // On failure the list is emptied and the status row shows the error. Its doRefresh
                // callback calls doLoadData again.
                override fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {
                    hideLoading()
                    showErrorToast(e.errorMessage)
                    items.clear()
                    mItemAdapter.withHideFootNotifyDataSetChanged()
                    mStatusAdapter.showError(e.errorMessage ?: getString(R.string.error_NETWORK_ERROR))
                }

                override fun onResponse(response: Pageable<ResearchApplication>) {
                    hideLoading()
                    // PageHelper is re-initialised on every successful first-page load, before the
                    // items are swapped.
                    mPageHelper.init()
                    items.clear()
                    items.addAll(response.content ?: mutableListOf())
                    mItemAdapter.withHideFootNotifyDataSetChanged()
                    // Exactly one state shows below the items: the empty notice when the page has
                    // no content, otherwise nothing.
                    if (items.size == 0) {
                        mStatusAdapter.showEmpty()
                    } else {
                        mStatusAdapter.hide()
                    }
                }
            })
    }

    /**
     * A messageCount of -1 marks a count not yet loaded, so each item is fetched only until a
     * count arrives. Errors are ignored, leaving -1, so the next header click retries. The
     * position is the one captured at click time and is used for notifyItemChanged.
     */
    internal fun doLoadMessageCount(item: ResearchApplication, position: Int) {
        if (item.messageCount != -1) return
        RetrofitFactory.fdctApi
            .messageCount(
                UserProfileManager.getProfile()?.fuid ?: "",
                item.appNo
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe(object : BaseObserver<Int>() {
                override fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {
                }

                override fun onResponse(response: Int) {
                    item.messageCount = response
                    mItemAdapter.notifyItemChanged(position)
                }
            })
    }

    /**
     * Shares `items` with the activity. A header click on a row starts that row's message-count
     * load.
     */
    internal val mItemAdapter by lazy {
        ProjectItemAdapter(this, items).apply {
            callback = (object : ProjectItemAdapter.ClickCallback {
                override fun onClickHeader(
                    binding: ItemProjectViewBinding,
                    item: ResearchApplication,
                    position: Int
                ) {
                    doLoadMessageCount(item, position)
                }
            })
        }
    }

    private val mStatusAdapter by lazy { StatusAdapter(this) }

    override fun initView() {
        with(binding) {
            // The status row (empty, error, retry) sits after the items in one RecyclerView.
            recyclerView.adapter = ConcatAdapter(mItemAdapter, mStatusAdapter)
            recyclerView.layoutManager = LinearLayoutManager(this@ProjectListActivity)
            mPageHelper.bind(recyclerView, mItemAdapter, object : PageHelper.PageObserver<ResearchApplication> {
                // Here the sort passes through as stored, null when unset, while doLoadData
                // substitutes "applicantTime:desc" when it is empty.
                override fun getPageObserver(page: Int): Observable<Pageable<ResearchApplication>> {
                    return RetrofitFactory.create(FdctApi::class.java)
                        .getApplications(
                            UserProfileManager.getProfile()?.fuid ?: "",
                            page,
                            sort = mCriteria.sort,
                            unitIds = unitIds,
                            criteria = mCriteria
                        )
                }
            }).bindRefreshLayout(refreshLayout)

            mItemAdapter.withHideFootNotifyDataSetChanged()

            // The retry action in the status row reloads the first page.
            mStatusAdapter.mStatusCallback = object : StatusAdapter.StatusCallback {
                override fun doRefresh() {
                    doLoadData()
                }
            }

            // Shows the toolbar button that toggles the filter drawer.
            binding.toolbar.btnTextIcon.show()
            spinnerApply.adapter = mApplyTypeAdapter
            spinnerStatus.adapter = mFundsStatusAdapter
            spinnerSort.adapter = mSortAdapter

        }
    }

    /**
     * REFRESH_NOTICE carries an appNo in `data`. The matching item's messageCount drops by one and
     * only that row is redrawn. When no loaded item matches, nothing changes.
     */
    override fun registerEvent() {
        super.registerEvent()
        RxBus.toObservable(EventMessage::class.java)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it.code) {
                    EventCode.REFRESH_NOTICE -> {
                        val appNo = it.data.toString()
                        val index = items.indexOfFirst { item -> item.appNo == appNo }
                        if (index > -1) {
                            items[index].let { item ->
                                item.messageCount--
                                mItemAdapter.notifyItemChanged(index)
                            }
                        }
                    }
                    else -> {

                    }
                }
            }
    }

    /**
     * Slides in from the right. X starts one full own-width to the right (1.0 relative to self)
     * and ends at 0 over 400 ms.
     */
    private val mShowAnimation by lazy {
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f
        ).apply {
            repeatMode = Animation.RESTART
            duration = 400
        }
    }
    /**
     * The reverse of mShowAnimation: moves from 0 to one own-width right over 400 ms.
     */
    private val mHideAnimation by lazy {
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f
        ).apply {
            repeatMode = Animation.RESTART
            duration = 400
        }
    }

    /**
     * Index 0 is an "ALL" placeholder. Confirm maps it to "", and the drop-down hides it by its
     * code. Base-data statuses are appended after it.
     */
    private val mStatusItems by lazy {
        mutableListOf<Status>().apply {
            this.add(Status().apply {
                nameCn = getString(R.string.pleaz_status)
                code = "ALL"
            })
        }
    }

    /**
     * Same placeholder scheme as mStatusItems, with category SpinnerItems appended after index 0.
     */
    private val mApplyTypeItems by lazy {
        mutableListOf<ISpinnerAdapter.SpinnerItem>().apply {
            this.add(ISpinnerAdapter.SpinnerItem(getString(R.string.pleaz_apply_type), "ALL"))
        }
    }

    /**
     * A fixed list. Index 0 is the placeholder, which confirm maps to a null sort, and indices 1
     * and 2 carry real sort codes.
     */
    private val mSortItems by lazy {
        mutableListOf<Status>().apply {
            this.add(Status().apply {
                nameCn = getString(R.string.pleaz_sort)
                code = "applicantTime:desc"
            })
            this.add(Status().apply {
                nameCn = getString(R.string.applicantTime_asc)
                code = "applicantTime:asc"
            })
            this.add(Status().apply {
                nameCn = getString(R.string.applicantTime_desc)
                code = "applicantTime:desc"
            })
        }
    }
    private val mFundsStatusAdapter by lazy {
        object : ISpinnerAdapter<Status>(this, mStatusItems) {

            override fun dropDownViewBindingView(binding: SpinnerItemViewBinding, position: Int, item: Status) {
                // Only the drop-down row is hidden for the placeholder. The closed spinner still
                // shows it through covertBindingView, so it works as a prompt.
                if (item.code == "ALL") binding.root.hide() else binding.root.show()
                binding.tvValue.text = item.name
            }

            override fun covertBindingView(binding: SpinnerItemViewBinding, position: Int, item: Status) {
                binding.tvValue.text = item.name
            }
        }
    }
    private val mApplyTypeAdapter by lazy {
        object : ISpinnerAdapter<ISpinnerAdapter.SpinnerItem>(this, mApplyTypeItems) {
            override fun dropDownViewBindingView(binding: SpinnerItemViewBinding, position: Int, item: SpinnerItem) {
                // Hides the "ALL" placeholder in the drop-down the same way the status spinner
                // does.
                if (item.code == "ALL") binding.root.hide() else binding.root.show()
                binding.tvValue.text = item.name
            }

            override fun covertBindingView(binding: SpinnerItemViewBinding, position: Int, item: SpinnerItem) {
                binding.tvValue.text = item.name
            }
        }
    }
    private val mSortAdapter by lazy {
        object : ISpinnerAdapter<Status>(this, mSortItems) {
            override fun dropDownViewBindingView(binding: SpinnerItemViewBinding, position: Int, item: Status) {
                if (item.code == "applicantTime:desc") binding.root.hide() else binding.root.show()
                binding.tvValue.text = item.name
            }

            override fun covertBindingView(binding: SpinnerItemViewBinding, position: Int, item: Status) {
                binding.tvValue.text = item.name
            }
        }
    }

    /**
     * Replaces dataList in place and notifies the adapter, because the dialog's adapter holds the
     * same list instance. Does nothing when the user is not logged in.
     */
    private fun searchUser(
        keys: String,
        adapter: IRecyclerAdapter<UserSearch, ItemSelectRoleBinding>,
        dataList: MutableList<UserSearch>
    ) {
        if (!UserProfileManager.isLogin()) return
        val fuid = UserProfileManager.getProfile()?.fuid ?: ""
        RetrofitFactory.create(FdctApi::class.java)
            .userSearch(
                fuid,
                getString(R.string.lang2),
                keys
            )
            .subscribeOn(Schedulers.io())
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<List<UserSearch>>() {
                override fun onResponse(response: List<UserSearch>) {
                    dataList.clear()
                    dataList.addAll(response)
                    adapter.notifyDataSetChanged()
                }

            })
    }

    /**
     * Picking a result writes the name into the field's text and the fuid into its tag, then
     * closes the dialog. Confirm reads only the tag.
     */
    private fun showPersonalDialog() {
        IMaterDialog.buildMaterDialog(this)
            .customView(viewRes = R.layout.dialog_user_search)
            .negativeButton(R.string.undo)
            .show {
                val etSearch = findViewById<EditText>(R.id.et_search)
                val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                // Created fresh each time the dialog opens, so earlier search results are not
                // kept.
                val dataList = mutableListOf<UserSearch>()
                val adapter = object : IRecyclerAdapter<UserSearch, ItemSelectRoleBinding>(this@ProjectListActivity, dataList) {
                    override fun convert(binding: ItemSelectRoleBinding, position: Int, item: UserSearch) {
                        binding.tvTitle.text = item.name
                        binding.tvTitle.setOnClickListener {
                            this@ProjectListActivity.binding.etApplicationName.text = item.name
                            this@ProjectListActivity.binding.etApplicationName.tag = item.fuid
                            dismiss()
                        }
                    }
                }
                recyclerView.layoutManager = LinearLayoutManager(this@ProjectListActivity)
                recyclerView.adapter = adapter
                // skip(1) drops the emission RxBinding sends with the current text on subscribe.
                // debounce waits for 1 s without typing before searching. The subscription ends at
                // activity destroy, not when the dialog closes.
                etSearch.textChanges()
                    .subscribeOn(Schedulers.computation())
                    .skip(1)
                    .debounce(1000, TimeUnit.MILLISECONDS)
                    .bindUntilEvent(this@ProjectListActivity, Lifecycle.Event.ON_DESTROY)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        searchUser(it.toString(), adapter, dataList)
                    }
            }

    }

    /**
     * The year list is built from the current year minus 20 to the current year plus 20. Tapping
     * an entry fills the start or end field according to isStartYear.
     */
    private fun showYearDialog(isStartYear: Boolean) {
        val year: Int = Calendar.getInstance().year
        val materDialog = IMaterDialog.buildMaterDialog(this)
        materDialog.listItems(items = Utils.getYearsBetweenYears(year - 20, year + 20).map { it.toString() }) { dialog, index, text ->
            if (isStartYear) binding.etYear.setText(text) else binding.etEndYear.setText(text)
            dialog.dismiss()
        }.negativeButton(R.string.undo) {}.show()
    }

}
