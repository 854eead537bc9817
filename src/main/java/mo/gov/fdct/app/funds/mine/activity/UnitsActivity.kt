/*
 * Shows the logged-in user's unit accounts as a list and lets the user open the editor to add a
 * new one. The list is filled from the cached user profile in initData, and the toolbar button
 * starts UnitsEditActivity in add mode. A RefreshUnit event on the bus only sets a flag, and the
 * reload happens on the next onResume. The items list is shared with the adapter, so it is changed
 * in place and the adapter is then notified.
 */
package mo.gov.fdct.app.funds.mine.activity

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.auth.data.UnitAccount
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.databinding.ActivityUnitsBinding
import mo.gov.fdct.app.funds.databinding.ItemUnitsViewBinding
import mo.gov.iam.gias.app.common.events.EventCode
import mo.gov.iam.gias.app.common.events.EventMessage
import support.utils.commontools.activity.ActivityConfig
import support.utils.commontools.activity.IBaseActivity
import support.utils.commontools.bus.RxBus
import support.utils.commontools.extensions.doOnDebouncingClick
import support.utils.commontools.extensions.show
import support.utils.commontools.recyclerview.IRecyclerAdapter
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class UnitsActivity: IBaseActivity<ActivityUnitsBinding>() {




    /**
     * The adapter holds this same list instance, so reloads must clear and refill it rather than
     * assign a new list.
     */
    private val items = mutableListOf<UnitAccount>()
    val adapter: IRecyclerAdapter<UnitAccount, ItemUnitsViewBinding> by lazy {
        UnitsAdapter(this,items)
    }

    /**
     * Does nothing when the user is logged out or the profile has no unit accounts, so the rows
     * already shown stay on screen.
     */
    fun doLoadData() {
        if (UserProfileManager.isLogin()) {

            val unitAccounts = UserProfileManager.getProfile()?.unitAccounts
            if(unitAccounts!=null) {
                items.clear()
                items.addAll(unitAccounts)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Set by the bus handler and cleared in onResume, so several RefreshUnit events while the
     * screen is hidden cause only one reload when it comes back.
     */
    private var isRefreshData = false

    override fun getActivityConfig(): ActivityConfig {
        return super.getActivityConfig().apply {
            title = getString(R.string.units)
        }
    }

    override fun initData() {
        doLoadData()
    }

    override fun initView() {

        binding.toolbar.btnRightIcon.show()


        binding.recyclerView.also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(this@UnitsActivity)
        }


        // Taps go through the debouncing helper bound to this activity, so quick repeated taps do
        // not open the editor several times.
        binding.toolbar.btnRightIcon.doOnDebouncingClick(this@UnitsActivity).subscribe {
            this@UnitsActivity.startActivity(
                Intent(
                    this,
                    UnitsEditActivity::class.java
                ).putExtras(bundleOf("isAdd" to true))
            )
        }

    }

    override fun onResume() {
        super.onResume()
        if (isRefreshData) {
            isRefreshData = false
            doLoadData()
        }
    }

    override fun registerEvent() {
        // The subscription is disposed at ON_DESTROY, and events are handled on the main thread
        // because the handler changes activity state.
        RxBus.toObservable(EventMessage::class.java)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it.code) {
                    EventCode.RefreshUnit -> {
                        isRefreshData = true
                    }
                    else -> {

                    }
                }
            }
    }

}
