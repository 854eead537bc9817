/*
 * Lets a logged-in user whose account channel is "FDCT" set a new password, and closes the screen
 * for anyone else. The confirm button opens a dialog, and only its positive button runs
 * doEditPassword. That method checks the two fields, sends fuid and password to editPassword, and
 * logs out locally inside the stream before the response reaches the main thread. On success it
 * opens the login screen and finishes.
 */
package mo.gov.fdct.app.funds.mine.activity

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.schedulers.Schedulers
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.api.base.BaseObserver
import mo.gov.fdct.app.funds.api.exception.ExceptionHandle
import mo.gov.fdct.app.funds.auth.activity.LoginAuthActivity
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.databinding.ActivityEditPasswordBinding
import support.utils.commontools.activity.ActivityConfig
import support.utils.commontools.activity.IBaseActivity
import support.utils.commontools.dialog.IMaterDialog
import support.utils.commontools.extensions.doOnDebouncingClick
import support.utils.commontools.extensions.showErrorToast
import support.utils.commontools.extensions.showToast
import support.utils.commontools.extensions.startForActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class EditPasswordActivity: IBaseActivity<ActivityEditPasswordBinding>() {

    override fun getActivityConfig(): ActivityConfig {
        return super.getActivityConfig().apply {
            title = getString(R.string.edit_password)
        }
    }

    override fun initView() {
        // Safe calls turn a missing profile or account into null, which never equals "FDCT", so
        // the screen finishes.
        if(UserProfileManager.isLogin() && UserProfileManager.getProfile()?.personAccount?.channel == "FDCT") {
            // only FDCT accounts may edit their password here
        } else {
            finish()
        }
    }

    override fun bindClickEvent() {
        // Clicks are debounced and bound to this activity, so repeated taps do not stack dialogs
        // or requests.
        binding.btnConfirm.doOnDebouncingClick(owner = this@EditPasswordActivity).subscribe {
            IMaterDialog.buildMaterDialog(this)
                .title(R.string.tips)
                .message(text = getString(R.string.confim_password))
                .positiveButton(res = R.string.confirm) {
                    doEditPassword()
                }
                .negativeButton(R.string.undo)
                .show()
        }
    }

    private fun doEditPassword() {
        val password = binding.etPassword.text.toString()
        val password2 = binding.etPassword2.text.toString()

        // The empty check comes first because two empty fields would otherwise pass the equality
        // check below.
        if (password.isEmpty()) {
            showToast(getString(R.string.pleaz_password))
            return
        }
        if (password != password2) {
            showToast(getString(R.string.input_password_error))
            return
        }

        // The loading indicator is hidden again in both observer callbacks, on success and on
        // error.
        showLoading()

        RetrofitFactory.fdctFundsApi.editPassword(
            mapOf(
                "fuid" to (UserProfileManager.getProfile()?.fuid ?: ""),
                "password" to password
            )
        )
            .bindUntilEvent(this@EditPasswordActivity, Lifecycle.Event.ON_DESTROY)
            .map{
                // log out locally before passing the response on
                UserProfileManager.doLogout().blockingFirst()
                // The logout blocks on the io thread until its first emission, so the session is
                // cleared before onResponse runs. If it throws, the error goes to onError instead.
                it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: BaseObserver<String>() {
                // Errors from the request or from the logout in map both arrive here.
                override fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {
                    hideLoading()
                    showErrorToast(e.errorMessage)
                }

                override fun onResponse(response: String) {
                    hideLoading()
                    showToast(getString(R.string.action_success))
                    // The login screen is started with an empty extras bundle, because the local
                    // session has just been cleared.
                    startForActivity(
                        Intent(this@EditPasswordActivity, LoginAuthActivity::class.java)
                            .putExtras(
                                bundleOf()
                            )
                    )
                    finish()
                }
            })
    }

}
