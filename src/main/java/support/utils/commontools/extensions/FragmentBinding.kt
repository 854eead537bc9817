package support.utils.commontools.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment的ViewBinding绑定接口
 *
 * 在onCreatedView中调用`createViewWithBinding(inflater, container)`
 *
 * @param VB Fragment对应的ViewBinding布局绑定
 */
interface FragmentBinding<VB : ViewBinding> {
    /**
     * Get the binding
     *
     * @return the binding
     */
    val binding: VB

    /**
     * Create a view with binding view
     *
     * @param inflater  the inflater
     * @param container the container
     * @return the view
     */
    fun Fragment.createViewWithBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View
}
