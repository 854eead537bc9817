/*
 * Shows a Material Snackbar anchored to a ViewBinding's root, at the top, bottom or middle of the
 * screen, with optional colors or a drawable background. A builder comes from with(), is
 * configured through the chained setters, and then show() or one of the colored show variants
 * runs. show() finds the root's parent, reuses or creates a tagged CoordinatorLayout inside it for
 * the chosen position, and makes the Snackbar in that container. The last Snackbar shown by any
 * instance is held weakly in the companion, so the static dismiss() can hide it later.
 */
package support.utils.commontools.snacktoast

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference
import support.utils.commontools.R
import support.utils.commontools.utils.MyLog

class IToast private constructor(
    /**
     * View for snack or toast
     */
    private val view: View
) {
    /**
     * Stays LENGTH_SHORT because no setter changes it.
     */
    private var duration = Snackbar.LENGTH_SHORT
    /**
     * Text for the Snackbar; when messageColor is set, show() wraps it in a color span covering
     * its full length.
     */
    private var message: CharSequence? = null
    /**
     * -1 means no drawable; when set, show() uses it ahead of backgroundColor.
     */
    private var backgroundResource = -1
    /**
     * COLOR_DEFAULT marks these two colors as unset, and show() applies them only when they differ
     * from it; only the colored show variants change them.
     */
    private var backgroundColor = COLOR_DEFAULT
    private var messageColor = COLOR_DEFAULT

    private var position: Position = Position.CENTER

    /**
     * Null only when getResources() returns null, and show() then falls back to zero padding.
     */
    fun getDimension(id: Int): Float? {
        return getResources()?.getDimension(id)
    }

    fun getResources(): Resources? {
        return view.resources
    }

    fun setBackgroundResource(@DrawableRes bgResource: Int): IToast {
        backgroundResource = bgResource
        return this
    }

    fun setMessage(msg: CharSequence?): IToast {
        message = msg
        return this
    }

    fun setPosition(position: Position): IToast {
        this.position = position
        return this
    }

    fun show(): Snackbar? {
        // Shadows the field: it starts as the root and is replaced by the container the Snackbar
        // is made in.
        var view: View? = view
        // Null when the root has no parent; a container is then still created but not added
        // anywhere.
        val parent = view?.let { findParent(it) }
        when (position) {
            Position.TOP -> {
                // Each position has its own container tag, so a container is reused only for the
                // position that created it, with its rotation and padding.
                val mView: View? = parent?.findViewWithTag("topSnackBarCoordinatorLayout")
                if (parent == null || mView == null) {
                    view = view?.context?.let {
                        CoordinatorLayout(it).apply {
                            tag = "topSnackBarCoordinatorLayout"
                            // A Snackbar appears at the bottom of its CoordinatorLayout, so
                            // turning the container upside down puts it at the top; the Snackbar's
                            // children are turned back further down.
                            rotation = 180f
                            elevation = 100f
                        }
                    }
                    // The container takes the parent's full height so the Snackbar lines up with
                    // the parent's edge, inset by the padding set next.
                    parent?.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    view?.setPadding(0, (getDimension(R.dimen.dp_55)?.toInt() ?: 0), 0, (getDimension(R.dimen.dp_55)?.toInt() ?: 0))
                    // Gravity is set only when the parent gave FrameLayout params, since only
                    // those carry a gravity field.
                    if (view?.layoutParams is FrameLayout.LayoutParams) {
                        (view?.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
                    }
                } else {
                    view = mView
                }
            }
            Position.BOTTOM -> {
                // Same steps as TOP without the rotation, so the Snackbar stays at the bottom
                // edge.
                val mView: View? = parent?.findViewWithTag("bottomSnackBarCoordinatorLayout")
                if (parent == null || mView == null) {
                    view = view?.context?.let {
                        CoordinatorLayout(it).apply {
                            tag = "bottomSnackBarCoordinatorLayout"
                            elevation = 100f
                        }
                    }
                    parent?.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    view?.setPadding(0, (getDimension(R.dimen.dp_55)?.toInt() ?: 0), 0, (getDimension(R.dimen.dp_55)?.toInt() ?: 0))
                    if (view?.layoutParams is FrameLayout.LayoutParams) {
                        (view?.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
                    }
                } else {
                    view = mView
                }
            }
            Position.CENTER -> {
                val mView: View? = parent?.findViewWithTag("centerSnackBarCoordinatorLayout")
                if (parent == null || mView == null) {
                    view = view?.context?.let {
                        CoordinatorLayout(it).apply {
                            tag = "centerSnackBarCoordinatorLayout"
                            elevation = 100f
                        }
                    }
                    parent?.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    MyLog.d("view?.height", parent?.height ?: 0);
                    // Bottom padding of half the parent's height lifts the Snackbar to about the
                    // middle: a 1200-pixel parent gives 600 pixels. The height is read only when
                    // the container is created, and a reused container keeps that padding.
                    view?.setPadding(0, 0, 0, (parent?.height ?: 0)/2)
                    if (view?.layoutParams is FrameLayout.LayoutParams) {
                        (view?.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
                    }
                } else {
                    view = mView
                }
            }
        }

        // Making the Snackbar in the chosen container makes it place itself against that
        // CoordinatorLayout rather than an ancestor.
        mWeakSnackbar = if (messageColor != COLOR_DEFAULT) {
            val spannedMessage = SpannableString(message)
            spannedMessage.setSpan(ForegroundColorSpan(messageColor), 0, spannedMessage.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            WeakReference(view?.let { Snackbar.make(it, spannedMessage, duration) })
        } else {
            WeakReference(view?.let { Snackbar.make(it, message.toString(), duration) })
        }

        val snackbar = mWeakSnackbar?.get()
        val snackbarView = snackbar?.view as Snackbar.SnackbarLayout
        when (position) {
            Position.TOP -> {
                // Undoes the container's rotation on each child so the text and action read
                // upright.
                val childCount = snackbarView.childCount

                for (i in 0 until childCount) {
                    val child = snackbarView.getChildAt(i)
                    child.rotation = 180f
                }
            }
            else -> {}
        }

        // A drawable background wins over backgroundColor when both are set.
        if (backgroundResource != -1) {
            snackbarView.setBackgroundResource(backgroundResource)
        } else if (backgroundColor != COLOR_DEFAULT) {
            snackbarView.setBackgroundColor(backgroundColor)
        }

        snackbar!!.show()
        return snackbar
    }

    @JvmOverloads
    fun showError() {
        // The colors stay on this instance, so a later plain show() on it keeps them.
        backgroundColor = COLOR_ERROR
        messageColor = COLOR_MESSAGE
        show()
    }

    @JvmOverloads
    fun showSuccess() {
        backgroundColor = COLOR_SUCCESS
        messageColor = COLOR_MESSAGE
        show()
    }

    @JvmOverloads
    fun showWarning() {
        backgroundColor = COLOR_WARNING
        messageColor = COLOR_MESSAGE
        show()
    }

    companion object {
        /**
         * Shared by all instances and replaced on each show(), so dismiss() reaches only the
         * latest Snackbar; the weak reference does not keep its views alive.
         */
        private var mWeakSnackbar: WeakReference<Snackbar>? = null

        private const val COLOR_DEFAULT = 0xFEFFFFFF.toInt()
        private const val COLOR_SUCCESS = 0xFF2BB600.toInt()
        private const val COLOR_WARNING = 0xFFFFC100.toInt()
        private const val COLOR_ERROR = 0xFFFF0000.toInt()
        private const val COLOR_MESSAGE = 0xFFFFFFFF.toInt()
        /**
         * Returns the direct parent when it is a ViewGroup, climbs further when the parent is a
         * plain View, and returns null for a detached view.
         */
        private fun findParent(view: View): ViewGroup? {
            if (view.parent is ViewGroup) {
                return view.parent as? ViewGroup
            } else if (view.parent is View) {
                return findParent(view.parent as View)
            }
            return null
        }
        /**
         * The reference is cleared after dismissing, so a second call does nothing.
         */
        fun dismiss() {
            if (mWeakSnackbar?.get() != null) {
                mWeakSnackbar?.get()?.dismiss()
                mWeakSnackbar = null
            }
        }
        /**
         * Entrance
         * @param view Parent view
         */
        fun with(view: ViewBinding): IToast {
            // The binding's root is the anchor whose parent receives the position containers.
            return IToast(view.root)
        }
    }

    enum class Position {
        TOP,
        BOTTOM,
        CENTER
    }
}
