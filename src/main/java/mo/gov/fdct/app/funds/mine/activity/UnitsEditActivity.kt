/*
 * Lets the user add or edit a unit account through a form whose edits land straight in one shared
 * UnitAccountBody. Each text field and the "use personal data" checkbox write into that body
 * through lifecycle-bound RxBinding subscriptions, and the spinners fill in the area code and
 * account type. The confirm button first runs doVerification, then doUpdate sends the body to the
 * funds API, writes the returned Profile locally and posts a RefreshUnit event. The search button
 * opens SearchUnitActivity and copies the chosen unit's id into the same body.
 */
package mo.gov.fdct.app.funds.mine.activity

import android.view.View
import android.widget.AdapterView
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import com.jakewharton.rxbinding4.widget.checkedChanges
import com.jakewharton.rxbinding4.widget.textChanges
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.schedulers.Schedulers
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.api.base.BaseObserver
import mo.gov.fdct.app.funds.api.exception.ExceptionHandle
import mo.gov.fdct.app.funds.auth.data.Profile
import mo.gov.fdct.app.funds.auth.data.UnitAccount
import mo.gov.fdct.app.funds.auth.data.UnitAccountBody
import mo.gov.fdct.app.funds.auth.data.UnitWorking
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.databinding.ActivityUnitsEditBinding
import mo.gov.fdct.app.funds.databinding.SpinnerItemViewBinding
import mo.gov.fdct.app.funds.mine.adapter.ISpinnerAdapter
import mo.gov.fdct.app.funds.mine.data.AccountType
import mo.gov.fdct.app.funds.mine.data.AreaCode
import mo.gov.iam.gias.app.common.events.EventCode
import mo.gov.iam.gias.app.common.events.EventMessage
import support.utils.commontools.activity.ActivityConfig
import support.utils.commontools.activity.IBaseActivity
import support.utils.commontools.bus.RxBus
import support.utils.commontools.extensions.doOnDebouncingClick
import support.utils.commontools.extensions.intentExtras
import support.utils.commontools.extensions.showErrorToast
import support.utils.commontools.extensions.showToast
import support.utils.commontools.extensions.startForActivityResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class UnitsEditActivity : IBaseActivity<ActivityUnitsEditBinding>() {
    /**
     * Unit account being edited; it is null when a new unit is added, and isAddLazy defaults to
     * false when the extra is absent.
     */
    private val itemLazy: Lazy<UnitAccount?> = intentExtras("data")
    private val isAddLazy: Lazy<Boolean> = intentExtras("isAdd", false)

    /**
     * Built on first getBody call and shared by every listener and by doUpdate; when adding,
     * unitId starts null and is filled only by the unit search result.
     */
    private val bodyLazy = lazy {
        UnitAccountBody().apply {
            unitId = getItem()?.unitId
            id = getItem()?.id
        }
    }
    /**
     * Spinner positions index straight into this list, which follows AreaCode.values() order.
     */
    private val mAreaCodeItems = mutableListOf<AreaCode>().apply { addAll(AreaCode.values()) }
    /**
     * PERSON is left out, so spinner positions index this filtered list, not AccountType.values().
     */
    private val mAccountTypeItems = mutableListOf<AccountType>().apply {
        addAll(AccountType.values().filter {
            it != AccountType.PERSON
        })
    }

    /**
     * Both the closed spinner and its dropdown rows show the same localized unit name for each
     * type.
     */
    private val mAccountTypeAdapter by lazy {
        object : ISpinnerAdapter<AccountType>(this, mAccountTypeItems) {
            override fun covertBindingView(
                binding: SpinnerItemViewBinding,
                position: Int,
                item: AccountType
            ) {
                binding.tvValue.text = getString(item.unitNameRes)
            }

            override fun dropDownViewBindingView(
                binding: SpinnerItemViewBinding,
                position: Int,
                item: AccountType
            ) {
                binding.tvValue.text = getString(item.unitNameRes)
            }

        }
    }
    private val mAreaCodeAdapter by lazy {
        object : ISpinnerAdapter<AreaCode>(this, mAreaCodeItems) {
            override fun covertBindingView(
                binding: SpinnerItemViewBinding,
                position: Int,
                item: AreaCode
            ) {
                binding.tvValue.text = getString(item.areCodeNameRes)
            }

            override fun dropDownViewBindingView(
                binding: SpinnerItemViewBinding,
                position: Int,
                item: AreaCode
            ) {
                binding.tvValue.text = getString(item.areCodeNameRes)
            }

        }
    }


    /**
     * Stops at the first failed check; otherwise it fills in the remaining fields and submits the
     * whole body on the IO scheduler.
     */
    private fun doUpdate() {
        if (!doVerification()) {
            return
        }
        getBody().apply {
            captcha = "9999"
            // With the checkbox on, the personal account's contact fields overwrite whatever the
            // form holds, and a missing profile gives empty strings.
            if (usePersonData) {
                val account = UserProfileManager.getProfile()?.personAccount
                mobileAreaCode = account?.mobileAreaCode ?: ""
                mobileArea = account?.mobileArea ?: ""
                mobileNumber = account?.mobileNumber ?: ""
                phone = account?.phone ?: ""
                email = account?.email ?: ""
            }
            // The preferred language always comes from the personal profile, whichever contact
            // source is used.
            preferredLan = UserProfileManager.getProfile()?.personAccount?.preferredLan
        }
        showLoading()
        RetrofitFactory.fdctFundsApi
            .updateUnitAccount(
                getBody(),
                UserProfileManager.getProfile()?.fuid ?: ""
            )
            .map {
                // Runs on the IO thread before the observer, so the stored profile is updated
                // before the success toast shows.
                UserProfileManager.doWriteProfile(it)
                it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<Profile>() {
                override fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {
                    hideLoading()
                    showErrorToast(e.errorMessage ?: e.errorCode ?: e.message)
                }

                override fun onResponse(response: Profile) {
                    hideLoading()
                    showToast(getString(R.string.action_success))
                    // Tells other subscribers to reload units; the activity stays open after
                    // success.
                    RxBus.post(EventMessage<Any>(EventCode.RefreshUnit))
                }
            })

    }

    /**
     * return true is success
     */
    private fun doVerification(): Boolean {
        // Checks run in a fixed order and only the first missing field is reported; all values are
        // read from the body, not from the views.
        val useUser = binding.checkboxUseUser.isChecked
        val department = getBody().department
        val position = getBody().position
        val email = getBody().email
        val mobileAreaCode = getBody().mobileAreaCode
        val mobileNumber = getBody().mobileNumber
        val unitId = getBody().unitId
        when {
            unitId.isNullOrEmpty() -> {
                showToast(getString(R.string.pleaz_unit))
                return false

            }
            department.isNullOrEmpty() -> {
                showToast(getString(R.string.pleaz_department))
                return false

            }
            position.isNullOrEmpty() -> {
                showToast(getString(R.string.pleaz_position))
                return false
            }
            // With the checkbox on, contact fields are skipped: unitId "12", department "IT" and
            // position "Dev" pass even with an empty email.
            useUser -> return true
            email.isNullOrEmpty() -> {
                showToast(getString(R.string.plez_email))
                return false
            }
            mobileAreaCode.isNullOrEmpty() -> {
                showToast(getString(R.string.plez_area))
                return false
            }
            mobileNumber.isNullOrEmpty() -> {
                showToast(getString(R.string.plez_moblie))
                return false
            }

            else -> return true
        }

    }

    override fun bindClickEvent() {
        binding.btnConfirm.doOnDebouncingClick(this).subscribe {
            doUpdate()
        }
        binding.btnSearchUnit.doOnDebouncingClick(this).subscribe {
            // Sends the enum name of the selected account type, taken from the filtered list, so
            // the search is limited to that type.
            val type = "type" to mAccountTypeItems[binding.spinnerAccountType.selectedItemPosition].name
            startForActivityResult<SearchUnitActivity>(type){
                // The result extra is cast to UnitWorking; its display names go to the labels and
                // its id becomes the body's unitId that verification requires.
                val working = it.getSerializableExtra("data") as UnitWorking
                binding.tvUnitMineValue.text = working.locationRegisteredName
                binding.tvUnitAddressValue.text = working.locationUnitAddress
                getBody().unitId = working.id
            }
        }
    }

    override fun getActivityConfig(): ActivityConfig {
        return super.getActivityConfig().apply {
            title = getString(R.string.units)
        }
    }

    /**
     * Small accessors so the listeners and adapters defined in this class read the lazies in one
     * way.
     */
    fun getBody() = bodyLazy.value
    fun getItem() = itemLazy.value
    fun isAdd() = isAddLazy.value
    override fun initView() {
        binding.run {
            // Each subscription copies the current text into the body until ON_DESTROY; the later
            // setText calls for an existing item flow into the body the same way.
            etUnitPartValue.textChanges().bindUntilEvent(this@UnitsEditActivity, Lifecycle.Event.ON_DESTROY)
                .subscribe {
                    getBody().department = it.toString()
                }
            etPositionValue.textChanges().bindUntilEvent(this@UnitsEditActivity, Lifecycle.Event.ON_DESTROY)
                .subscribe {
                    getBody().position = it.toString()
                }
            etEmailValue.textChanges().bindUntilEvent(this@UnitsEditActivity, Lifecycle.Event.ON_DESTROY)
                .subscribe {
                    getBody().email = it.toString()
                }
            etMobileNumber.textChanges().bindUntilEvent(this@UnitsEditActivity, Lifecycle.Event.ON_DESTROY)
                .subscribe {
                    getBody().mobileNumber = it.toString()
                }
            etPhoneNumber.textChanges().bindUntilEvent(this@UnitsEditActivity, Lifecycle.Event.ON_DESTROY)
                .subscribe {
                    getBody().phone = it.toString()
                }
            etAreaCode.textChanges().bindUntilEvent(this@UnitsEditActivity, Lifecycle.Event.ON_DESTROY)
                .subscribe { getBody().mobileAreaCode = it.toString() }

            //account type view state
            tvAccountTypeValue.visibility = if (isAdd()) View.GONE else View.VISIBLE
            // Only a new unit can pick a type and search for a unit; an existing unit shows its
            // type as fixed text.
            spinnerAccountType.visibility = if (isAdd()) View.VISIBLE else View.GONE
            btnSearchUnit.visibility = if (isAdd()) View.VISIBLE else View.GONE
            spinnerAccountType.adapter = mAccountTypeAdapter
            spinnerAccountType.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {

                    }
                }

            getItem()?.let {
                // The stored type string is resolved with AccountType.valueOf, and a null type
                // shows an empty label.
                tvAccountTypeValue.text = it.accountType?.let { type ->
                    getString(AccountType.valueOf(type).unitNameRes)
                } ?: ""

                // Chinese name and address are preferred, and the English ones are used when the
                // Chinese value is null.
                tvUnitMineValue.text = it.registeredNameCn ?: it.registeredNameEn
                tvUnitAddressValue.text = it.unitAddressCn ?: it.unitAddressEn
                etUnitPartValue.setText(it.department)
                etPositionValue.setText(it.position)
                etAreaCode.setText(it.mobileAreaCode)
                etMobileNumber.setText(it.mobileNumber)
                etPhoneNumber.setText(it.phone)
                etEmailValue.setText(it.email)
            }

            // Maps the saved code to a spinner index: "+852" gives 1, and any other code, such as
            // "+44" or null, gives 3.
            val positionOfAreaCode = when (getItem()?.mobileAreaCode) {
                "+853" -> 0
                "+852" -> 1
                "+0086" -> 2
                else -> 3
            }

            spinnerPhone.adapter = mAreaCodeAdapter
            // The selection is set before the listener is attached.
            spinnerPhone.setSelection(positionOfAreaCode)
            spinnerPhone.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Stores the enum name as mobileArea, while mobileAreaCode follows from the
                    // text set below through the etAreaCode subscription.
                    getBody().mobileArea = mAreaCodeItems[position].name
                    when (mAreaCodeItems[position]) {
                        AreaCode.MO -> {
                            etAreaCode.setText("+853")
                            etAreaCode.isEnabled = false
                        }
                        AreaCode.HK -> {
                            etAreaCode.setText("+852")
                            etAreaCode.isEnabled = false
                        }
                        AreaCode.CN -> {
                            etAreaCode.setText("+0086")
                            etAreaCode.isEnabled = false
                        }
                        // For OTHER the typed code is kept, so a saved "+44" stays in place; the
                        // field unlocks only while personal data is not in use.
                        AreaCode.OTHER -> {
                            if (!checkboxUseUser.isChecked) {
                                etAreaCode.isEnabled = true
                            }
                        }
                    }
                }

            }

            // Toggling the checkbox sets usePersonData and locks or unlocks the contact inputs;
            // the area code field is editable only when unchecked and OTHER is selected.
            checkboxUseUser.checkedChanges().bindUntilEvent(this@UnitsEditActivity, Lifecycle.Event.ON_DESTROY)
                .subscribe {
                    getBody().usePersonData = it
                    etAreaCode.isEnabled =
                        !it && mAreaCodeItems[spinnerPhone.selectedItemPosition] == AreaCode.OTHER
                    etPhoneNumber.isEnabled = !it
                    etMobileNumber.isEnabled = !it
                    etEmailValue.isEnabled = !it
                    spinnerPhone.isEnabled = !it
                }

            // Set after the subscription exists so it reaches the handler: the form starts with
            // personal data on and the contact inputs disabled.
            checkboxUseUser.isChecked = true

        }

    }
}
