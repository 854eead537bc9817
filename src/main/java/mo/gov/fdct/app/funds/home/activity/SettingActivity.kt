package mo.gov.fdct.app.funds.home.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.databinding.ActivitySettingBinding
import mo.gov.fdct.app.funds.mine.activity.LanguageActivity
import support.utils.commontools.activity.ActivityConfig
import support.utils.commontools.activity.IBaseActivity
import support.utils.commontools.extensions.doOnDebouncingClick
import support.utils.commontools.extensions.getAppVersionName
import support.utils.commontools.extensions.getLangName
import support.utils.commontools.extensions.showToast

/**
 * Settings: the current language and app version; language opens LanguageActivity, opinion and
 * error report open the mail app. The tree names no address for the terms and privacy pages, so
 * those rows open nothing.
 */
class SettingActivity : IBaseActivity<ActivitySettingBinding>() {

    override fun getActivityConfig(): ActivityConfig {
        return super.getActivityConfig().apply {
            title = getString(R.string.setting)
        }
    }

    override fun initView() {
        binding.tvLangValue.text = getLangName()
        binding.tvVersionValue.text = getAppVersionName()
    }

    override fun bindClickEvent() {
        binding.btnLang.doOnDebouncingClick(this).subscribe {
            startActivity(
                Intent(this, LanguageActivity::class.java).putExtras(bundleOf())
            )
        }
        binding.btnOpinion.doOnDebouncingClick(this).subscribe {
            sendEmail(getString(R.string.opinion_setting))
        }
        binding.btnError.doOnDebouncingClick(this).subscribe {
            sendEmail(getString(R.string.error_setting))
        }
    }

    /** 发送邮件, the subject names the row; without a mail app a toast says to install one */
    private fun sendEmail(subject: String) {
        // ACTION_SENDTO with a mailto: URI resolves only to mail apps. No recipient is set, so the
        // user enters one.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
        try {
            // startActivity throws ActivityNotFoundException when no app handles mailto:, and that
            // is caught below.
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showToast(getString(R.string.please_install_email))
        }
    }
}
