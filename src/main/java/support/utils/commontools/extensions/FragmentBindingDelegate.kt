/*
 * Keeps the binding that createViewWithBinding inflates from the fragment class's generic
 * argument, with the container as parent but not attached, and returns its root; reading binding
 * before that throws, as _binding is lateinit.
 */
package support.utils.commontools.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * 代理的方法实现: the binding type comes from the fragment's generic argument.
 */
class FragmentBindingDelegate<VB : ViewBinding> : FragmentBinding<VB> {

    private lateinit var _binding: VB

    override val binding: VB
        get() = this._binding

    override fun Fragment.createViewWithBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false)
        return _binding.root
    }
}
