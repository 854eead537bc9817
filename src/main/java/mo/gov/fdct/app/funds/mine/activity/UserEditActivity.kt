/*
 * Lets the user edit the contact details and preferred language of the account passed in the
 * intent, with identity fields shown read-only. One UpdateProfileBody is built from the account,
 * then the text watchers and both spinners write each change into it, so the body follows what is
 * on screen. Confirm checks the required fields, sends the body with the stored profile's fuid,
 * and writes the returned profile back to UserProfileManager before reporting success.
 */
package mo.gov.fdct.app.funds.mine.activity

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Lifecycle
import com.jakewharton.rxbinding4.widget.textChanges
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.api.base.BaseObserver
import mo.gov.fdct.app.funds.api.exception.ExceptionHandle
import mo.gov.fdct.app.funds.auth.data.PersonAccount
import mo.gov.fdct.app.funds.auth.data.Profile
import mo.gov.fdct.app.funds.auth.data.UpdateProfileBody
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.databinding.ActivityProfileEditBinding
import mo.gov.fdct.app.funds.databinding.SpinnerItemViewBinding
import mo.gov.fdct.app.funds.mine.adapter.ISpinnerAdapter
import mo.gov.fdct.app.funds.mine.data.AreaCode
import support.utils.commontools.activity.ActivityConfig
import support.utils.commontools.activity.IBaseActivity
import support.utils.commontools.extensions.Lang
import support.utils.commontools.extensions.doOnDebouncingClick
import support.utils.commontools.extensions.intentExtras
import support.utils.commontools.extensions.showErrorToast
import support.utils.commontools.extensions.showToast

/**
 * 编辑个人信息: shows the person account passed as "data" and saves what UpdateProfileBody carries
 * (preferred language, area, mobile, phone, email).
 */
class UserEditActivity : IBaseActivity<ActivityProfileEditBinding>() {
    /**
     * Read lazily from the intent extras under "data"; a null value makes initView finish the
     * activity.
     */
    private val itemLazy: Lazy<PersonAccount?> = intentExtras("data")

    /**
     * Starts from the account's values, so fields the user leaves alone are sent unchanged.
     */
    private val bodyLazy = lazy {
        UpdateProfileBody().apply {
            id = getItem()?.id
            preferredLan = getItem()?.preferredLan
            mobileArea = getItem()?.mobileArea
            mobileAreaCode = getItem()?.mobileAreaCode
            mobileNumber = getItem()?.mobileNumber
            phone = getItem()?.phone
            email = getItem()?.email
        }
    }
    /**
     * Copies of every enum constant in declaration order; spinner positions index straight into
     * these lists, so the adapters and listeners must use the same list.
     */
    private val mLangItems = mutableListOf<Lang>().apply { addAll(Lang.values()) }
    private val mAreaCodeItems = mutableListOf<AreaCode>().apply { addAll(AreaCode.values()) }

    private val mLangAdapter by lazy {
        object : ISpinnerAdapter<Lang>(this, mLangItems) {
            /**
             * The closed spinner and its drop-down rows show the same text, the enum's langName.
             */
            override fun covertBindingView(binding: SpinnerItemViewBinding, position: Int, item: Lang) {
                binding.tvValue.text = item.langName
            }

            override fun dropDownViewBindingView(binding: SpinnerItemViewBinding, position: Int, item: Lang) {
                binding.tvValue.text = item.langName
            }
        }
    }
    private val mAreaCodeAdapter by lazy {
        object : ISpinnerAdapter<AreaCode>(this, mAreaCodeItems) {
            override fun covertBindingView(binding: SpinnerItemViewBinding, position: Int, item: AreaCode) {
                // Area rows show the localized string from the enum's resource id.
                binding.tvValue.text = getString(item.areCodeNameRes)
            }

            override fun dropDownViewBindingView(binding: SpinnerItemViewBinding, position: Int, item: AreaCode) {
                binding.tvValue.text = getString(item.areCodeNameRes)
            }
        }
    }

    fun getBody() = bodyLazy.value
    fun getItem() = itemLazy.value

    override fun getActivityConfig(): ActivityConfig {
        return super.getActivityConfig().apply {
            title = getString(R.string.edit_info)
        }
    }

    override fun initView() {
        val item = getItem()
        if (item == null) {
            finish()
            return
        }
        binding.run {
            tvNameCnValue.text = item.nameCn
            tvNameEnValue.text = item.nameEn
            // The id type is chosen by the R.string.lang resource of the current locale: "en" and
            // "pt" pick those fields, and any other value falls back to the Chinese one.
            tvIdentifyValue.text = when (getString(R.string.lang)) {
                "en" -> item.idTypeEn
                "pt" -> item.idTypePt
                else -> item.idTypeCn
            }
            tvIdentifyNumberValue.text = item.idNo
            tvLoginAccountNameValue.text = item.loginname

            etAreaCode.setText(item.mobileAreaCode)
            etMobileNumber.setText(item.mobileNumber)
            etPhoneNumber.setText(item.phone)
            etEmailValue.setText(item.email)
            // The watchers are subscribed after the fields are filled; each mirrors its field
            // into the body from then on.
            etAreaCode.textChanges().bindUntilEvent(this@UserEditActivity, Lifecycle.Event.ON_DESTROY)
                .subscribe { getBody().mobileAreaCode = it.toString() }
            // RxBinding's textChanges emits the current text on subscribe, so each body field is
            // first overwritten with the filled text: a null mobile number becomes "" before any
            // typing, which doVerification still rejects as empty.
            etMobileNumber.textChanges().bindUntilEvent(this@UserEditActivity, Lifecycle.Event.ON_DESTROY)
                .subscribe { getBody().mobileNumber = it.toString() }
            etPhoneNumber.textChanges().bindUntilEvent(this@UserEditActivity, Lifecycle.Event.ON_DESTROY)
                .subscribe { getBody().phone = it.toString() }
            etEmailValue.textChanges().bindUntilEvent(this@UserEditActivity, Lifecycle.Event.ON_DESTROY)
                .subscribe { getBody().email = it.toString() }

            spinnerFavoriteLangValue.adapter = mLangAdapter
            // A preferredLan that matches no Lang name gives index -1, raised to 0, so the first
            // language is selected; the listener set below is in place before the spinner lays out
            // and receives this initial selection too.
            spinnerFavoriteLangValue.setSelection(
                mLangItems.indexOfFirst { it.name == item.preferredLan }.coerceAtLeast(0)
            )
            spinnerFavoriteLangValue.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Stores the enum constant's name, the same form compared against preferredLan
                    // above.
                    getBody().preferredLan = mLangItems[position].name
                }
            }

            // Same order as UnitsEditActivity: the stored area name picks the row, OTHER by default.
            spinnerPhone.adapter = mAreaCodeAdapter
            // A null or unknown mobileArea selects the OTHER row, not the first one.
            spinnerPhone.setSelection(
                mAreaCodeItems.indexOfFirst { it.name == item.mobileArea }.takeIf { it >= 0 } ?: mAreaCodeItems.indexOf(AreaCode.OTHER)
            )
            spinnerPhone.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Choosing HK stores "HK" as the area, puts "+852" in the code field, which
                    // its watcher copies into mobileAreaCode, and locks the field; only OTHER
                    // keeps the current code and leaves it editable. The initial selection runs
                    // this too, so a stored MO area rewrites the code as "+853".
                    getBody().mobileArea = mAreaCodeItems[position].name
                    when (mAreaCodeItems[position]) {
                        AreaCode.MO -> etAreaCode.setText("+853")
                        AreaCode.HK -> etAreaCode.setText("+852")
                        AreaCode.CN -> etAreaCode.setText("+0086")
                        AreaCode.OTHER -> {}
                    }
                    etAreaCode.isEnabled = mAreaCodeItems[position] == AreaCode.OTHER
                }
            }
        }
    }

    override fun bindClickEvent() {
        binding.btnConfirm.doOnDebouncingClick(this).subscribe {
            doUpdate()
        }
    }

    /**
     * The fields the labels mark as required, in screen order; return true is success
     */
    private fun doVerification(): Boolean {
        // Only the first empty field in this order gets a toast and the rest are not checked: with
        // neither mobile number nor email, only the mobile toast shows.
        when {
            getBody().preferredLan.isNullOrEmpty() -> showToast(getString(R.string.plez_lang))
            getBody().mobileAreaCode.isNullOrEmpty() -> showToast(getString(R.string.plez_area))
            getBody().mobileNumber.isNullOrEmpty() -> showToast(getString(R.string.plez_moblie))
            getBody().email.isNullOrEmpty() -> showToast(getString(R.string.plez_email))
            else -> return true
        }
        return false
    }

    private fun doUpdate() {
        if (!doVerification()) {
            return
        }
        getBody().captcha = "9999"
        showLoading()
        // With no stored profile the fuid sent is an empty string.
        RetrofitFactory.fdctFundsApi
            .updateProfile(getBody(), UserProfileManager.getProfile()?.fuid ?: "")
            .map {
                // The returned profile is stored before the result reaches the screen.
                UserProfileManager.doWriteProfile(it)
                // Passes the same profile on to onResponse; the write runs on the io thread
                // together with the request, since map sits before subscribeOn.
                it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<Profile>() {
                override fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {
                    hideLoading()
                    // Uses the API message, then the error code, then the exception's own message,
                    // taking the first that is non-null.
                    showErrorToast(e.errorMessage ?: e.errorCode ?: e.message)
                }

                override fun onResponse(response: Profile) {
                    hideLoading()
                    showToast(getString(R.string.action_success))
                }
            })
    }
}
