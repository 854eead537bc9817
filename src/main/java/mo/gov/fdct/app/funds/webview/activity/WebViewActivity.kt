/*
 * Shows a full-screen WebView that loads a URL, a title and a header/footer flag read from intent
 * extras, and runs Android's `DownloadManager` for files the page offers. `initView` installs the
 * client subclasses, the JavaScript interface, the user agent suffix and the download listener,
 * then loads the page. The clients forward page start, finish, error and title events to
 * overridable hooks on the activity. A download asks for confirmation, asks for storage permission
 * below Android Q, and then queues a `DownloadManager` request that carries the page's cookies.
 * `onDestroy` detaches and tears down the WebView before the superclass runs.
 */
package mo.gov.fdct.app.funds.webview.activity

import android.Manifest
import android.annotation.TargetApi
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import com.afollestad.materialdialogs.MaterialDialog
import com.lannoro.frame.webview.MetaWebView
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import com.tbruyelle.rxpermissions3.RxPermissions
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.common.toFormatFileSize
import mo.gov.fdct.app.funds.databinding.ActivityWebViewBinding
import mo.gov.fdct.app.funds.webview.MetaWebChormeClient
import mo.gov.fdct.app.funds.webview.MetaWebViewClient
import mo.gov.fdct.app.funds.webview.api.JavascriptApi
import support.utils.commontools.activity.ActivityConfig
import support.utils.commontools.dialog.IMaterDialog
import support.utils.commontools.extensions.LOG_TAG
import support.utils.commontools.extensions.intentExtras
import support.utils.commontools.extensions.showToast
import support.utils.commontools.utils.MyLog

open class WebViewActivity : JavaScriptActivity(){


    /**
     * The keys "url", "title" and "hideCMSHeadAndFoot" must match the ones `startWebView` writes;
     * a missing url falls back to the empty string.
     */
    private val mWebViewURL by intentExtras("url", "")

    /**
     * Null means no title was passed, which lets `onReceivedTitle` use the page's own title.
     */
    private val mTitle by intentExtras<String?>("title", null)

    private val mHideCMSHeadAndFoot by intentExtras("hideCMSHeadAndFoot", false)

    override fun getActivityConfig(): ActivityConfig {

        return super.getActivityConfig().apply {
            isFullScreen = true
        }
    }

    override fun initView() {

        binding.webView.run {

            webViewClient = MyWebViewClient()
            webChromeClient = MyWebChormeClient()

            setJavaScriptInterface(JavascriptApi(this@WebViewActivity))

            // Appended before `loadWebUrl` runs at the end of `initView`, so even the first
            // request carries the suffix.
            settings.userAgentString += ";app/fdct.funds"

            setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                requestDownload(url, userAgent, contentDisposition, mimetype, contentLength)
            }
        }

        MetaWebView.setWebJavaScriptBridgeObject("fdct_funds")
        // When no title was passed, the toolbar shows an empty string until the page reports its
        // title.
        setPageTitle(mTitle?: "")

        MyLog.d(LOG_TAG, mWebViewURL)
        loadWebUrl(mWebViewURL)
    }

    private fun loadWebUrl(url: String) {

        MetaWebViewClient.loadWebURL(binding.webView, url)
    }

    override fun onDestroy() {

        destroyWebView()

        super.onDestroy()
    }

    /**
     * Teardown order: detach from the parent, stop loading, clear history, load an empty document,
     * then `destroy()` last, since the view must not be touched after it.
     */
    private fun destroyWebView() {

        binding.webView.run {
            val parent = getParent()
            if (parent != null) {
                if (parent is ViewGroup) {
                    parent.removeView(this)
                }
            }
            stopLoading()
            clearHistory()
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            removeAllViews()
            destroy()
        }
    }

    open fun onPageError(url: String, description: String) {
        MyLog.d(LOG_TAG, "onPageError: $url")
    }

    open fun onWebViewStarted(webView: WebView?, url: String?) {

    }

    open fun onWebViewFinished(webView: WebView?, url: String?) {

        // Only when more than two elements with class cms-layout-row exist are the first and last
        // hidden; with 5 rows, rows 0 and 4 are hidden and rows 1 to 3 stay visible. With 2 rows
        // nothing changes. This runs on every page finish.
        if (mHideCMSHeadAndFoot) {

            evaluateJavascript(
                "if(document.getElementsByClassName(\"cms-layout-row\").length > 2){var b  = document.getElementsByClassName(\"cms-layout-row\");var c = b.length;b[c - 1].style.display = \"none\";b[0].style.display = \"none\"}",
                null
            )
        }
    }

    inner class MyWebViewClient : MetaWebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            (view as? MetaWebView)?.onPageFinished()
            // `MetaWebView` is notified before the activity hook, so subclasses see the view after
            // its own finish handling.
            onWebViewFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            onWebViewStarted(view, url)
        }

        /**
         * This older overload only delegates to the superclass, so `onPageError` is reached only
         * through the request-based overload below.
         */
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        @TargetApi(Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError?) {
            super.onReceivedError(view, request, error)

            // From API 23 this overload also fires for subresources, so `onPageError` can receive
            // the URL of an image or script rather than the page.
            this@WebViewActivity.onPageError(request.url.toString(), error?.description?.toString()!!)
        }

    }

    inner class MyWebChormeClient : MetaWebChormeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {

            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String) {

            // An explicit title from the extras always wins; the page title is used only when none
            // was passed.
            if (mTitle == null) {

                setPageTitle(title)
            }
        }

        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {

            if (webView != null) {
                mChooseFileObserver.chooseFile(filePathCallback, fileChooserParams)
            }

            // Returning true tells the WebView that the app handles `filePathCallback`, which is
            // passed on to `mChooseFileObserver`.
            return true
        }
    }

    private fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {

        MyLog.d("evaluateJavascript", script)

        // The script is prefixed with "javascript:" before it reaches
        // `WebView.evaluateJavascript`.
        binding.webView.evaluateJavascript("javascript:$script", resultCallback)
    }

    private fun requestDownload(
        url: String?, userAgent: String?, contentDisposition: String?,
        mimetype: String?, contentLength: Long) {

        MyLog.d(LOG_TAG, "$url $userAgent $contentDisposition $mimetype $contentLength")

        // The dialog shows the formatted content length and the guessed file name; nothing
        // downloads unless the positive button is pressed.
        IMaterDialog.buildMaterDialog(this)
            .title(null, getString(R.string.tips_download) + " " + contentLength.toFormatFileSize())
            .message(null, getString(R.string.permissions_download_file_tips, URLUtil.guessFileName(url, contentDisposition, mimetype)))
            .positiveButton(R.string.confirm, null, {

                // Below Android Q, writing to the public Downloads directory needs
                // `WRITE_EXTERNAL_STORAGE`; from Q on, `doDownload` is called directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val rxPermissions = RxPermissions(this)
                    // Bound to `ON_DESTROY`, so a permission result arriving after the activity is
                    // destroyed does not start a download. A denial and a stream error show the
                    // same toast.
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).bindUntilEvent(this@WebViewActivity, Lifecycle.Event.ON_DESTROY)
                        .subscribe({ granted ->
                            if (granted) {

                                this.doDownload(url, userAgent, contentDisposition, mimetype, contentLength)

                            } else {
                                // Oups permission denied

                                showToast(getString(R.string.permission_download_file))
                            }
                        }) { showToast(getString(R.string.permission_download_file)) }
                }else{

                    this.doDownload(url, userAgent, contentDisposition, mimetype, contentLength)
                }

            })
            .negativeButton(R.string.undo,null, null)
            .show()

    }

    fun doDownload(url: String?, userAgent: String?, contentDisposition: String?,
                   mimetype: String?, contentLength: Long){

        // DownloadManager takes only http and https addresses; a page's blob: or data: one fails here.
        val request = try {
            DownloadManager.Request(Uri.parse(url))
        } catch (e: IllegalArgumentException) {
            showToast(getString(R.string.action_failure))
            return
        }
        request.setMimeType(mimetype)

        // `DownloadManager` fetches the file outside the WebView, so the WebView's cookies for
        // this URL are copied into the request to keep the same session.
        val cookies = CookieManager.getInstance().getCookie(url)
        request.addRequestHeader("Cookie", cookies)
        request.addRequestHeader("User-Agent", userAgent)

        // `guessFileName` prefers the Content-Disposition name, then the last URL path segment,
        // and takes its extension from the mime type when needed.
        var filename = URLUtil.guessFileName(url, contentDisposition, mimetype)

        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setTitle(filename)
        request.setDescription("FDCT Download")
        request.setAllowedOverMetered(true)
        request.setVisibleInDownloadsUi(true)
        request.setAllowedOverRoaming(true)

        // The file is saved under the guessed name in the shared public Downloads directory, which
        // is why the permission check above exists for older versions.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)

        val dm = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // `enqueue` returns at once; the transfer and its completion notification are handled by
        // the system service.
        dm.enqueue(request)
    }

    private fun setPageTitle(title: String) {

        binding.toolbar.tvToolbarTitle.text = title
    }

    companion object {

        /**
         * Each of the three extras is always written; leaving `title` null lets the page's title
         * fill the toolbar.
         */
        fun startWebView(context: Context, url: String, title: String? = null, hideCMSHeadAndFoot: Boolean = false) {

            val bundle = bundleOf(
                "url" to url,
                "title" to title,
                "hideCMSHeadAndFoot" to hideCMSHeadAndFoot
            )

            context.startActivity(Intent(context, WebViewActivity::class.java).putExtras(bundle))
        }
    }
}
