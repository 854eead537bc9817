/*
 * Collects device and app details for pages and connects WebView file choosing to the Activity
 * Result API. getSystemInfo builds a new map that mixes fixed app values with the live screen
 * size, OS release, model, brand and status bar height. ChooseFileObserver must be added as a
 * lifecycle observer, so that onCreate registers its launcher before chooseFile runs. chooseFile
 * then stores the WebView callback and opens a content picker, and the registered result handler
 * later answers that stored callback.
 */
package mo.gov.fdct.app.funds.webview.manager

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import mo.gov.fdct.app.funds.webview.api.JavascriptApi

import support.utils.commontools.extensions.getStatusBarHeight
import support.utils.commontools.extensions.mApplication

object JSInterfaceManager {

        fun getSystemInfo(): Map<String, Any> {
            val systemInfo = mutableMapOf<String, Any>()
            systemInfo["theme"] = "light"
            systemInfo["language"] = "zh-hants"
            systemInfo["versionName"] = "1.0.0"
            systemInfo["versionCode"] = 5
            systemInfo["platform"] = "android"
            systemInfo["sdkVersion"] = JavascriptApi.API_VERSION

            val displayMetrics = DisplayMetrics()
            val windowManager =
                mApplication.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            systemInfo["screenWidth"] = displayMetrics.widthPixels
            systemInfo["screenHeight"] = displayMetrics.heightPixels
            systemInfo["systemVersion"] = Build.VERSION.RELEASE
            systemInfo["model"] = Build.MODEL
            systemInfo["brand"] = Build.BRAND
            systemInfo["statusBarHeight"] = mApplication.getStatusBarHeight()
            return systemInfo
        }


        class ChooseFileObserver(private val registry: ActivityResultRegistry):
            DefaultLifecycleObserver {

            /**
             * Kept between chooseFile and the picker result; the result handler answers whichever
             * callback was stored most recently.
             */
            var filePathCallback: ValueCallback<Array<Uri>>? = null
            /**
             * Set only in onCreate; calling chooseFile before that throws
             * UninitializedPropertyAccessException.
             */
            private lateinit var openDocument: ActivityResultLauncher<String>

            fun chooseFile(filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?) {
                this.filePathCallback = filePathCallback
                val acceptType = fileChooserParams?.acceptTypes?.firstOrNull()?.takeIf { it.isNotEmpty() } ?: "image/*"
                openDocument.launch(acceptType)

            }

            override fun onCreate(owner: LifecycleOwner) {
                // Registered under the key chooseFile; if filePathCallback is null when a result
                // arrives, the result is dropped.
                openDocument = registry.register("chooseFile",
                    ActivityResultContracts.GetContent()) { uri ->
                        // An empty array tells the WebView that nothing was chosen
                        filePathCallback?.let { callback ->
                            uri?.let {
                                callback.onReceiveValue(arrayOf(uri))
                            } ?: run {
                                callback.onReceiveValue(arrayOf())
                            }
                        }
                }
            }
        }
}
