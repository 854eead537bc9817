/*
 * Hosts the app's bottom-navigation screen and reacts to session and push events. initView wires
 * the tabs through MainManager, asks for the notification permission on Android 13 and later,
 * moves signed-out users to the funds tab, handles any push intent and shows the language picker
 * until the "setLang" flag is stored. When the user is signed in, initData fetches and saves the
 * profile and then registers the push token. registerEvent listens on RxBus for token, login and
 * push-token events. Every subscription here is bound to ON_DESTROY, so it ends when the activity
 * is destroyed.
 */
package mo.gov.fdct.app.funds.home.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import common.utils.firebase.FirebaseEvent
import common.utils.firebase.MyFirebaseMessagingService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.api.base.BaseObserver
import mo.gov.fdct.app.funds.auth.data.Profile
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.auth.activity.LoginAuthActivity
import mo.gov.fdct.app.funds.databinding.ActivityMainBinding
import mo.gov.fdct.app.funds.home.manager.MainManager
import mo.gov.iam.gias.app.common.events.EventCode
import mo.gov.iam.gias.app.common.events.EventMessage
import support.utils.commontools.activity.IBaseActivity
import support.utils.commontools.activity.ActivityConfig
import support.utils.commontools.bus.RxBus
import support.utils.commontools.dialog.IMaterDialog
import support.utils.commontools.extensions.LOG_TAG
import support.utils.commontools.extensions.Lang
import support.utils.commontools.extensions.doOnPressBackTwiceToExitApp
import support.utils.commontools.extensions.iDataStoreRx
import support.utils.commontools.extensions.getLangName
import support.utils.commontools.extensions.registerForRequestPermissionResult
import support.utils.commontools.extensions.saveChangeLang
import support.utils.commontools.manager.AppManager
import support.utils.commontools.utils.MyLog
import support.utils.commontools.utils.RxDataStoreUtils.readBoolean
import support.utils.commontools.utils.RxDataStoreUtils.writeValue
import java.util.concurrent.TimeUnit

class MainActivity : IBaseActivity<ActivityMainBinding>() {
    /**
     * Built on first access, which is the call in initBottomNavigationView from initView.
     */
    private val mainManager by lazy { MainManager(this) }

    /**
     * Registered as a field initializer because the Activity Result API needs launchers registered
     * before the activity reaches STARTED; launching happens later in initView.
     */
    private val noticePermission: ActivityResultLauncher<String> = registerForRequestPermissionResult({
    }, {
    }, {
    })

    /**
     * Lazy, so one dialog instance serves the whole activity: a repeated TOKEN_INVALID shows the
     * same dialog, and a LOGIN event dismisses that same instance.
     */
    val tokenInvaildDialog by lazy {
        IMaterDialog.buildMaterDialog(this)
            .title(R.string.tips)
            .message(R.string.error_TOKEN_ERROR)
            .positiveButton(text = getString(R.string.confirm), click = {
                showLoading()
                UserProfileManager.doLogout()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Success and failure both hide the loading view and open the login
                        // screen, so a failed logout still sends the user to sign in again.
                        hideLoading()
                        startActivity(Intent(this, LoginAuthActivity::class.java).putExtras(bundleOf()))
                    }, {
                        hideLoading()
                        startActivity(Intent(this, LoginAuthActivity::class.java).putExtras(bundleOf()))
                    })
            })
    }
    /**
     * The list is built from Lang.values() in declaration order, and the preselected item is the
     * position of the current language name in that list; indexOf gives -1 if the name is not
     * found.
     */
    val langDialog by lazy {
        IMaterDialog.buildMaterDialog(this)
            .title(text = getString(R.string.language_setting))
            .listItemsSingleChoice(items = Lang.values().map { it.langName }, initialSelection = Lang.values().map { it.langName }.indexOf(getLangName())) { dialog, index, text ->
                iDataStoreRx.writeValue("setLang", true).blockingGet()
                saveChangeLang(Lang.values()[index], SplashActivity::class.java)

            }
            .positiveButton(text = getString(R.string.confirm))
    }

    override fun initData() {
        // Signed-out users get no network call; the profile chain runs only with a session.
        if (UserProfileManager.isLogin()) {
            RetrofitFactory.fdctFundsApi
                .getProfile()
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .map {
                    // Because of subscribeOn(io), this map runs on an io thread, so the blocking
                    // write finishes off the main thread and before push-token registration
                    // starts.
                    UserProfileManager.doWriteProfile(it).blockingGet()
                    it
                }
                .flatMap { profile ->
                    // Registers the device for push, then the downstream continues with the profile.
                    UserProfileManager.doRegisterFirebaseToken().map { profile }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<Profile>() {
                    override fun onResponse(response: Profile) {
                        MyLog.d(LOG_TAG, response)
                    }

                })

        }

    }

    private fun clearDialogShowTag() {
    }

    private fun doTargetTab() {
        if (!UserProfileManager.isLogin()) {
            // The selection is posted to the view's message queue so it is applied after the menu
            // has been bound in the current initialization pass.
            binding.bottomNavigationView.post {
                binding.bottomNavigationView.selectedItemId = R.id.menu_funds
            }
        }
    }

    private fun initBottomNavigationView() {
        mainManager.bindToBottomNavigationView(binding.bottomNavigationView)
    }

    private fun processIntent(intent: Intent?) {
        MyLog.d(LOG_TAG, "processIntent")
        intent?.let { it ->
            MyLog.d(LOG_TAG, MyFirebaseMessagingService.validPush(it))
            // Only intents that validPush accepts switch tabs. The 1100 ms timer is bound to
            // ON_DESTROY, so an activity destroyed within that window does not switch.
            if (MyFirebaseMessagingService.validPush(it)) {
                // Switch to the notice tab shortly after a push intent arrives
                Observable.timer(1100L, TimeUnit.MILLISECONDS)
                    .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        toNoticeFragment()
                    }
            }
        }
    }

    private fun showTokenInvaild() {
        AppManager.keepActivity(MainActivity::class.java)
        tokenInvaildDialog.show()
    }

    override fun getActivityConfig(): ActivityConfig {
        val activityConfig = super.getActivityConfig()
        activityConfig.naviBack = false
        activityConfig.isFullScreen = true
        return activityConfig
    }

    override fun initView() {
        doOnPressBackTwiceToExitApp(R.string.app_quit)

        initBottomNavigationView()
        // POST_NOTIFICATIONS exists only from API 33 (TIRAMISU); on older versions notifications
        // need no runtime grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            noticePermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        doTargetTab()
        // A tapped push notification that starts the app switches tabs too.
        processIntent(intent)

        // Ask for a language until one has been chosen
        if (!iDataStoreRx.readBoolean("setLang")) {
            langDialog.show()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Runs when the activity already exists and receives a new intent, such as a tapped push.
        // The new intent is passed on directly rather than stored with setIntent.
        processIntent(intent)
    }

    override fun registerEvent() {
        RxBus.toObservable(EventMessage::class.java)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Event codes other than TOKEN_INVALID, LOGIN and LOGOUT are ignored.
                when (it.code) {
                    EventCode.TOKEN_INVALID -> {
                        showTokenInvaild()
                    }
                    EventCode.LOGIN -> {
                        tokenInvaildDialog.dismiss()
                    }
                    EventCode.LOGOUT -> {
                        clearDialogShowTag()
                    }
                    else -> {
                    }
                }
            })

        RxBus.toObservable(FirebaseEvent::class.java)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .flatMap {
                // Registration is attempted only with a session; otherwise the placeholder string
                // "Not Login" goes downstream, so the log line below still runs.
                if (UserProfileManager.isLogin()) {
                    UserProfileManager.doRegisterFirebaseToken()
                } else {
                    Observable.just("Not Login")
                }

            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MyLog.d(LOG_TAG, "刷新token $it")
            }, {
                MyLog.e(LOG_TAG, "刷新token", it)
            })
    }

    fun toNoticeFragment(){
        // Like doTargetTab, the tab change is posted to the view's queue so it runs on the main
        // thread after pending view work.
        binding.bottomNavigationView?.post {
            binding.bottomNavigationView?.selectedItemId = R.id.menu_notice
        }
    }

}
