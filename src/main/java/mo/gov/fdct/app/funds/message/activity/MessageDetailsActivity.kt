/*
 * Shows one notice passed in through the "data" intent extra and, for a logged-in user, tells the
 * server it has been read. initData sends messageRead only when the message's read flag is not
 * true. On success it posts a REFRESH_NOTICE event carrying the message's appNo on RxBus so
 * listeners can reload. initView fills the title, the formatted send time and the content from the
 * same extra, and shows empty text wherever a value is null.
 */
package mo.gov.fdct.app.funds.message.activity

import androidx.lifecycle.Lifecycle

import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.rxjava3.schedulers.Schedulers

import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.api.base.BaseObserver
import mo.gov.fdct.app.funds.api.exception.ExceptionHandle
import mo.gov.fdct.app.funds.auth.manager.UserProfileManager
import mo.gov.fdct.app.funds.databinding.ActivityMessageDetailsBinding
import mo.gov.fdct.app.funds.message.data.MessageData
import mo.gov.iam.gias.app.common.events.EventCode
import mo.gov.iam.gias.app.common.events.EventMessage

import support.utils.commontools.activity.ActivityConfig
import support.utils.commontools.activity.IBaseActivity
import support.utils.commontools.bus.RxBus
import support.utils.commontools.extensions.formatTimeByPattern
import support.utils.commontools.extensions.intentExtras
import support.utils.commontools.extensions.parseApiTime

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class MessageDetailsActivity : IBaseActivity<ActivityMessageDetailsBinding>() {

    /**
     * Null when the "data" extra is missing; every use below guards with ?. so the screen then
     * shows blank fields.
     */
    private val messageData: MessageData? by intentExtras("data")

    override fun getActivityConfig(): ActivityConfig = super.getActivityConfig().apply {
        setTitle(getString(R.string.notice_detail))
    }

    override fun initData() {
        if (!UserProfileManager.isLogin()) {
            return
        }

        // A null message or a null read flag counts as unread, so the read call is still sent,
        // with an empty id when the message itself is null.
        val readState = messageData?.read ?: false
        if (!readState) {
            RetrofitFactory.fdctApi
                .messageRead(UserProfileManager.getProfile()?.fuid ?: "", messageData?.id ?: "")
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<Boolean>() {

                    override fun onResponse(response: Boolean) {
                        RxBus.post(
                            EventMessage(
                                EventCode.REFRESH_NOTICE,
                                messageData?.appNo ?: ""
                            )
                        )
                    }

                    // Errors are dropped: no event is posted and nothing is shown to the user.
                    override fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {
                    }
                })

        }
    }

    override fun initView() {
        binding.run {
            titleText.text = messageData?.title ?: ""
            dateText.text = messageData?.sentTime?.parseApiTime()?.formatTimeByPattern("yyyy-MM-dd HH:mm")
                ?: ""
            contentText.text = messageData?.content ?: ""
        }
    }


}
