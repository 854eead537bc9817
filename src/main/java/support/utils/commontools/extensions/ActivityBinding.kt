/*
 * Contract exposing a ViewBinding and an Activity extension that inflates it as the content view.
 */
package support.utils.commontools.extensions

import android.app.Activity
import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * 通过对ViewBinding的封装，提高初始化代码
 */
interface ActivityBinding<VB : ViewBinding> {
    val binding: VB
    fun Activity.setContentViewWithBinding(): View
}
