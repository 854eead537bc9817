/*
 * Shows the user's personal page: it switches between a login prompt and the user's details, loads
 * a circular avatar with Glide, and lets a signed-in user pick a new avatar image. The picked
 * image is copied into the cache directory and uploaded as multipart form data. Click handlers are
 * set up in bindClickEvent and initView. Data loads lazily through lazyData and reloads when RxBus
 * posts a login or logout event, but only once the first lazy load has run. After a successful
 * upload, the avatar reloads with caching turned off so the new image appears.
 */
package mo.gov.fdct.app.funds.mine.fragment

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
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
import mo.gov.fdct.app.funds.home.activity.SettingActivity
import mo.gov.fdct.app.funds.mine.activity.EditPasswordActivity
import mo.gov.fdct.app.funds.mine.activity.UnitsActivity
import mo.gov.fdct.app.funds.mine.activity.UserEditActivity
import mo.gov.iam.gias.app.common.events.EventCode
import mo.gov.iam.gias.app.common.events.EventMessage
import okhttp3.MultipartBody
import com.bumptech.glide.load.engine.DiskCacheStrategy
import support.utils.commontools.bus.RxBus
import support.utils.commontools.crypto.AESUtils
import support.utils.commontools.dialog.IMaterDialog
import support.utils.commontools.extensions.doOnDebouncingClick
import support.utils.commontools.extensions.show
import support.utils.commontools.extensions.showErrorToast
import support.utils.commontools.extensions.showToast
import support.utils.commontools.file.utils.FileIOUtils
import support.utils.commontools.fragment.FragmentConfig
import support.utils.commontools.fragment.IBaseFragment
import support.utils.commontools.gilde.GlideApp
import support.utils.commontools.gilde.GlideOptions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import mo.gov.fdct.app.funds.databinding.FragmentMineBinding
import java.io.File

/** 用户个人中心 */
class MineFragment : IBaseFragment<FragmentMineBinding>() {

  /** 将选取的图片复制到缓存目录后上传 */
  val pickMedia: ActivityResultLauncher<PickVisualMediaRequest> =
    registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
      if (uri != null) {
        // If the fragment has no activity, nothing is opened and the pick is dropped; the stream
        // and the metadata cursor both come from the same picked uri.
        activity?.contentResolver?.run {
          val inputStream = openInputStream(uri)
          val cursor = query(uri, null, null, null, null)
          // Each cursor row gives a display name, which becomes the target file name in the cache
          // directory.
          while (cursor != null && cursor.moveToNext()) {
            val indexName: Int = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val displayName: String = cursor.getString(indexName)
            val baseDir = requireActivity().cacheDir
            // File(displayName).name keeps only the last path part, so a name such as "a/b.jpg"
            // becomes "b.jpg".
            val targetFile = File(baseDir, File(displayName).name)
            // Names that would resolve outside the cache directory, such as "..", fail this
            // canonical parent check and are skipped.
            if (targetFile.canonicalFile.parentFile != baseDir.canonicalFile) {
              continue
            }
            // The image is written to disk before the upload starts, because uploadingAvatar reads
            // the file both for the request body and for its pixel size.
            FileIOUtils.writeFileFromIS(targetFile, inputStream)
            uploadingAvatar(targetFile)
          }
          // The cursor and the stream are closed only after all rows have been handled.
          cursor?.close()
          inputStream?.close()
        }
      }
    }

  override fun bindClickEvent() {
    // The settings button is shown here before its click handler is attached.
    binding.toolbar.btnSetting.show()
    binding.toolbar.btnSetting
      .doOnDebouncingClick(this)
      .subscribe {
        gotoSetting()
      }

    binding.btnLogout
      .doOnDebouncingClick(this)
      .subscribe {
        doLogout()
      }

    /** 修改密码 */
    binding.btnEditPassword
      .doOnDebouncingClick(this)
      .subscribe {
        gotoEditPassword()
      }
  }

  override fun getFragmentConfig(): FragmentConfig {
    return super.getFragmentConfig().apply {
      setTitle(getString(R.string.mine_center))
      // With lazy loading on, lazyData runs later instead of when the view is created, and
      // isInitLazy records whether it has run.
      setLazyLoading(true)
    }
  }

  override fun initView() {
    /** 登陆 */
    binding.loginLayout.btnLogin
      .doOnDebouncingClick(this)
      .subscribe {
        gotoLogin()
      }
    /** 单位 */
    binding.btnRoleUnit
      .doOnDebouncingClick(this)
      .subscribe {
        gotoUnitAccounts()
      }
    /** 编辑 */
    binding.btnEditUser
      .doOnDebouncingClick(this)
      .subscribe {
        gotoUserEdit()
      }
    /** 头像选取 */
    binding.ivAvatar.doOnDebouncingClick(this).subscribe {
      // The image picker opens only for a signed-in user; otherwise tapping the avatar does
      // nothing.
      if (UserProfileManager.isLogin()) {
        pickMedia.launch(
          PickVisualMediaRequest(
            ActivityResultContracts.PickVisualMedia.ImageOnly,
          ),
        )
      }
    }
  }

  override fun lazyData() {
    doLoadData()
  }

  override fun registerEvent() {
    // The subscription ends at ON_DESTROY and delivers on the main thread, because doLoadData
    // changes views.
    RxBus.toObservable(EventMessage::class.java)
      .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        when (it.code) {
          EventCode.LOGIN,
          EventCode.LOGOUT,
          -> {
            // Events that arrive before the first lazy load are ignored, since lazyData will load
            // the current state anyway.
            if (isInitLazy) {
              doLoadData()
            }
          }
          else -> {
          }
        }
      }, {})
  }

  private fun doLoadData() {
    // The login state is read once and decides which of the two layouts is visible.
    val isLoginSuccess = UserProfileManager.isLogin()
    /** 统一所有的用户信息元素 */
    if (isLoginSuccess) {
      binding.userLayout.visibility = View.VISIBLE
      binding.loginLayout.root.visibility = View.GONE
    } else {
      binding.userLayout.visibility = View.GONE
      binding.loginLayout.root.visibility = View.VISIBLE
    }

    binding.btnEditPassword.visibility =
      if (isLoginSuccess && UserProfileManager.getProfile()?.personAccount?.channel == "FDCT") {
        View.VISIBLE
      } else {
        View.GONE
      }

    if (isLoginSuccess) {
      // The profile@ label marks the receiver, so personAccount and unitAccounts below are read
      // from the profile.
      UserProfileManager.getProfile()?.run profile@{
        binding.tvNameCn.text = personAccount?.nameCn ?: ""
        // The Chinese name uses a typeface loaded from the bundled asset each time data loads.
        binding.tvNameCn.typeface = Typeface.createFromAsset(
          requireActivity().assets, "dsi.ttf",
        )

        // The Portuguese name is used first, then the English name, then an empty string.
        binding.tvNamePt.text =
          personAccount?.namePt
            ?: personAccount?.nameEn
            ?: ""
        binding.tvId.text = getString(
          R.string.user_id, personAccount?.idNo ?: "",
        )
        binding.tvEmail.text = getString(
          R.string.user_email, personAccount?.email ?: "",
        )
        // Shows the number of unit accounts, or 0 when the list is null.
        binding.tvUserRoleNumber.text = "${unitAccounts?.size ?: 0}"
      }
      loadAvatar()
    }
  }

  private fun uploadingAvatar(file: File) {
    // The multipart builder only wraps a single part, which is later taken out with first().
    val builder = MultipartBody.Builder().setType(MultipartBody.FORM);
    // The part body is whatever AESUtils.createDecryptFileByte returns for the cached file, sent
    // under the form field "file".
    builder.addFormDataPart(
      "file",
      file.name,
      AESUtils.createDecryptFileByte(file),
    )
    // The bitmap is decoded only to send its width and height with the upload.
    val bitmap = BitmapFactory.decodeFile(file.path)
    showLoading()
    // An empty fuid is sent when there is no profile.
    RetrofitFactory.fdctFundsApi.uploadAvater(
      fuid = UserProfileManager.getProfile()?.fuid ?: "",
      width = bitmap.width,
      height = bitmap.height,
      file = builder.build().parts.first(),
    ).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        object : BaseObserver<String>() {
          override fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {
            hideLoading()
            // The toast shows the error message, then the error code, then the exception's own
            // message, whichever is first non-null.
            showErrorToast(e.errorMessage ?: e.errorCode ?: e.localizedMessage)
          }

          override fun onResponse(response: String) {
            hideLoading()
            // Passing true makes loadAvatar skip Glide's memory and disk caches, so the image just
            // uploaded is fetched again.
            loadAvatar(true)
          }
        },
      )
  }

  /** 退出登陆 */
  private fun doLogout() {
    // Logout runs only from the confirm button; the cancel button just closes the dialog.
    IMaterDialog
      .buildMaterDialog(requireContext())
      .title(text = getString(R.string.tips))
      .message(text = getString(R.string.logout_confirm))
      .positiveButton(text = getString(R.string.confirm)) {
        showLoading()
        UserProfileManager.doLogout()
          .subscribe(
            {
              hideLoading()
              showToast(
                if (it) {
                  getString(R.string.action_success)
                } else {
                  getString(R.string.action_failure)
                },
              )
            },
            {
              hideLoading()
              // On error, the failure text is followed directly by the throwable's message.
              showToast(getString(R.string.action_failure) + it.message)
            },
          )
      }
      .negativeButton(text = getString(R.string.undo))
      .show()
  }

  /**
   * 去设置
   */
  private fun gotoSetting() {
    // requireContext throws if the fragment is detached, while the context?.also helpers below
    // simply do nothing.
    Intent(
      requireContext(),
      SettingActivity::class.java,
    ).apply {
      this.putExtras(
        bundleOf(),
      )
      startActivity(this)
    }
  }

  /**
   * 去登陆
   */
  private fun gotoLogin() {
    // When there is no context, no activity is started.
    context?.also {
      Intent(it, LoginAuthActivity::class.java).apply {
        this.putExtras(bundleOf())
        startActivity(this)
      }
    }
  }

  /**
   * 去单位
   */
  private fun gotoUnitAccounts() {
    context?.also {
      Intent(it, UnitsActivity::class.java).apply {
        this.putExtras(bundleOf())
        startActivity(this)
      }
    }
  }

  /** 加载头像 */
  private fun loadAvatar(refresh: Boolean = false) {
    if (UserProfileManager.isLogin()) {
      // The preview address ends with the current fuid and goes through RetrofitFactory.localUrl.
      // With refresh false, Glide caches on disk and in memory; with refresh true, both caches are
      // skipped. The logo is shown on error.
      GlideApp.with(binding.ivAvatar)
        .load(
          RetrofitFactory.localUrl(StringBuilder("https://apps.example/account/app/api/user/headSculpture/preview/")
            .append(UserProfileManager.getProfile()?.fuid).toString()),
        )
        .skipMemoryCache(refresh)
        .apply(GlideOptions.circleCropTransform())
        .diskCacheStrategy(
          if (refresh) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL,
        )
        .error(
          R.drawable.fdct_logo,
        )
        .into(binding.ivAvatar)
    }
  }

  /*** 编辑个人信息 */
  private fun gotoUserEdit() {
    context?.also {
      Intent(it, UserEditActivity::class.java).apply {
        // The person account is passed under the key "data" and is null when there is no profile.
        this.putExtras(
          bundleOf("data" to UserProfileManager.getProfile()?.personAccount),
        )
        startActivity(this)
      }
    }
  }

  /**
   * 去修改密码
   */
  private fun gotoEditPassword() {
    // Starts the password screen with an empty bundle; this button is visible only for the
    // matching account channel.
    Intent(
      requireContext(),
      EditPasswordActivity::class.java,
    ).apply {
      this.putExtras(
        bundleOf(),
      )
      startActivity(this)
    }
  }
}
