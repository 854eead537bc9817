/*
 * Both inflate overloads find the binding class through bindingClass and call its static inflate
 * by reflection, passing null as the receiver, then cast the result to VB.
 */
package support.utils.commontools.extensions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the ViewBinding named by a class's generic argument through its generated static inflate.
 */
object ViewBindingUtil {

    fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, inflater: LayoutInflater): VB =
        bindingClass(genericOwner).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater) as VB

    fun <VB : ViewBinding> inflateWithGeneric(
        genericOwner: Any,
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): VB = bindingClass(genericOwner).getMethod(
        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    ).invoke(null, inflater, parent, attachToParent) as VB

    /**
     * Walks from the owner's class up through its superclasses and returns the first ViewBinding
     * class among a parameterized superclass's arguments. For example, ProjectOrganizationFragment
     * yields FragmentProjectOrganizationBinding from
     * IBaseFragment<FragmentProjectOrganizationBinding>. Throws when no class in the chain has
     * one.
     */
    private fun bindingClass(genericOwner: Any): Class<*> {
        var type: Class<*>? = genericOwner.javaClass
        while (type != null) {
            (type.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach {
                if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)) return it
            }
            type = type.superclass
        }
        throw IllegalArgumentException("No ViewBinding type argument on ${genericOwner.javaClass}")
    }
}
