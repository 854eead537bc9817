package mo.gov.fdct.app.funds.webview

import android.webkit.WebViewClient
import com.lannoro.frame.webview.MetaWebView

/**
 * The WebViewClient the app's web screens extend.
 */
open class MetaWebViewClient : WebViewClient() {

    companion object {

        /**
         * The url is loaded exactly as given; nothing is added to it.
         */
        fun loadWebURL(webView: MetaWebView, url: String) {
            webView.loadUrl(url)
        }
    }
}
