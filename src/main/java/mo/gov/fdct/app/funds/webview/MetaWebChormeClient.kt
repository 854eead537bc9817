package mo.gov.fdct.app.funds.webview

import android.webkit.WebChromeClient

/**
 * The WebChromeClient the app's web screens extend (progress, page title, file chooser).
 */
open class MetaWebChormeClient : WebChromeClient()
