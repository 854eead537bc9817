/*
 * Implements ActivityBinding by inflating the generic binding for the activity and setting its
 * root as the content view.
 */
package support.utils.commontools.extensions

import android.app.Activity
import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * 代理的方法实现
 */
class ActivityBindingDelegate<VB : ViewBinding> : ActivityBinding<VB>{

    private lateinit var _binding: VB

    /**
     * Throws until setContentViewWithBinding has run, since _binding is lateinit.
     */
    override val binding: VB
        get() = this._binding

    override fun Activity.setContentViewWithBinding(): View {
        _binding = ViewBindingUtil.inflateWithGeneric(
            this,
            layoutInflater,
        )
        setContentView(_binding.root)
        return _binding.root
    }

}
