/*
 * Shows the signed-in user's applications grouped by unit. doLoadData starts from lazyData or from
 * the status row's retry. It keeps one role per unitId, fetches the applications of those units in
 * one request, and rebuilds OrganizationAdapter's items as a header, that unit's rows and a footer
 * for each role. StatusAdapter sits after the items and shows the empty or error state, or hides.
 * Tapping a row's project header fetches that row's message count once and redraws the row, and
 * both requests end with the fragment's ON_DESTROY.
 */
package mo.gov.fdct.app.funds.project.fragment

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.api.api.FdctApi
import mo.gov.fdct.app.funds.api.base.BaseObserver
import mo.gov.fdct.app.funds.api.data.Pageable
import mo.gov.fdct.app.funds.api.exception.ExceptionHandle
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.common.adapter.StatusAdapter
import mo.gov.fdct.app.funds.databinding.FragmentProjectOrganizationBinding
import mo.gov.fdct.app.funds.project.adapter.OrganizationAdapter
import mo.gov.fdct.app.funds.project.data.ResearchApplication
import support.utils.commontools.extensions.showErrorToast
import support.utils.commontools.fragment.FragmentConfig
import support.utils.commontools.fragment.IBaseFragment

/**
 * The applications of the units the user holds a unit role in, one group per unit: a header, its
 * rows and an "all" footer that opens the full list for that unit.
 */
class ProjectOrganizationFragment : IBaseFragment<FragmentProjectOrganizationBinding>() {

    private val mStatusAdapter: StatusAdapter by lazy { StatusAdapter(requireContext()) }

    /**
     * Header taps do nothing; only a row's project header acts, by loading that row's message
     * count.
     */
    private val mItemsAdapter by lazy {
        OrganizationAdapter(requireContext()).apply {
            callback = object : OrganizationAdapter.OrganizationClickCallback {
                override fun onClickHeader(holder: OrganizationAdapter.HeaderItemViewHolder, item: OrganizationAdapter.HeaderItem, position: Int) {
                }

                override fun onClickProjectHeader(holder: OrganizationAdapter.ContentItemViewHolder, item: ResearchApplication, position: Int) {
                    doLoadMessageCount(item, position)
                }
            }
        }
    }

    override fun initView() {
        // The status adapter comes after the items, so its empty or error row appears below any
        // groups.
        binding.recyclerView.adapter = ConcatAdapter(mItemsAdapter, mStatusAdapter)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Retry from the error row runs the full load again.
        mStatusAdapter.mStatusCallback = object : StatusAdapter.StatusCallback {
            override fun doRefresh() {
                doLoadData()
            }
        }
    }

    override fun getFragmentConfig(): FragmentConfig {
        val config = super.getFragmentConfig()
        config.lazyLoading = true
        return config
    }

    override fun lazyData() {
        doLoadData()
    }

    @SuppressLint("CheckResult", "NotifyDataSetChanged")
    private fun doLoadData() {
        // When signed out this returns before touching either adapter, so the list and the status
        // row keep their current state.
        if (!UserProfileManager.isLogin()) return
        val profile = UserProfileManager.getProfile()
        // One group per unit the user holds a unit role in
        val roles = profile?.filterRoles?.distinctBy { it.unitId } ?: emptyList()
        // With no unit roles the empty state is shown and no request is made.
        if (roles.isEmpty()) {
            mStatusAdapter.showEmpty()
            return
        }

        showLoading()
        // Roles for units A, A and B give unitIds [A, B]; a role with a null unitId adds no id.
        RetrofitFactory.create(FdctApi::class.java)
            .getApplications(profile?.fuid ?: "", 0, 99999, unitIds = roles.mapNotNull { it.unitId })
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<Pageable<ResearchApplication>>() {
                // The groups already shown stay; the error row falls back to the network-error
                // text when the message is null.
                override fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {
                    hideLoading()
                    showErrorToast(e.errorMessage)
                    mStatusAdapter.showError(e.errorMessage ?: getString(R.string.error_NETWORK_ERROR))
                }

                // Roles A and B with content [a1, b1, a2] give Header A, a1, a2, Foot A, Header B,
                // b1, Foot B; applications of no listed unit are dropped.
                override fun onResponse(response: Pageable<ResearchApplication>) {
                    hideLoading()
                    val content = response.content ?: mutableListOf()
                    // Clearing first keeps a reload or retry from adding the groups twice.
                    mItemsAdapter.items.clear()
                    roles.forEach { role ->
                        mItemsAdapter.items.add(OrganizationAdapter.HeaderItem().apply {
                            code = role.unitId
                            title = role.unitName
                            accountType = role.accountType
                        })
                        mItemsAdapter.items.addAll(content.filter { it.unitId == role.unitId })
                        mItemsAdapter.items.add(OrganizationAdapter.FootItem().apply {
                            code = role.unitId
                            accountType = role.accountType
                        })
                    }
                    mItemsAdapter.notifyDataSetChanged()
                    mStatusAdapter.hide()
                }
            })
    }

    /**
     * Runs only while messageCount is -1; a success stores the count so later taps skip the call,
     * while a failure stores nothing and the next tap tries again.
     */
    @SuppressLint("CheckResult")
    internal fun doLoadMessageCount(item: ResearchApplication, position: Int) {
        // -1 marks a count not fetched yet
        if (item.messageCount != -1) return
        RetrofitFactory.fdctApi.messageCount(UserProfileManager.getProfile()?.fuid ?: "", item.appNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe(object : BaseObserver<Int>() {
                override fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {
                }

                override fun onResponse(response: Int) {
                    item.messageCount = response
                    // Redraws just the tapped row, at the position it had when it was tapped.
                    mItemsAdapter.notifyItemChanged(position)
                }
            })
    }
}
