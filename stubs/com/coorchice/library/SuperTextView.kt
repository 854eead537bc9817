// Stand-in for SuperTextView (com.coorchice.library.SuperTextView, library
// com.github.chenBingX:SuperTextView, which no reachable registry serves): a TextView whose background
// shape takes a solid colour and a stroke, whose drawable can be hidden, and which shows an image by URL
// loaded through the installed ImageEngine. Only the members the app calls.
package com.coorchice.library

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.TextView
import kotlin.math.roundToInt

class SuperTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : TextView(context, attrs, defStyleAttr) {

    private var solid = Color.TRANSPARENT
    private var strokeColor = Color.BLACK
    private var hiddenDrawables: Array<Drawable?>? = null
    private var url: String? = null

    /** Stroke width in pixels; 0 draws no stroke. */
    var strokeWidth = 0f
        set(value) {
            field = value
            applyShape()
        }

    fun setSolid(color: Int): SuperTextView {
        solid = color
        applyShape()
        return this
    }

    fun setStrokeColor(color: Int): SuperTextView {
        strokeColor = color
        applyShape()
        return this
    }

    // A shape background from the layout keeps its corners; any other background is replaced.
    private fun applyShape() {
        val shape = (background as? GradientDrawable)?.mutate() as? GradientDrawable ?: GradientDrawable()
        shape.setColor(solid)
        shape.setStroke(strokeWidth.roundToInt(), strokeColor)
        background = shape
    }

    /** Shows or hides the view's drawables (the compound drawables set in the layout or by setUrlImage). */
    fun setShowState(show: Boolean): SuperTextView {
        val hidden = hiddenDrawables
        if (!show && hidden == null) {
            hiddenDrawables = compoundDrawablesRelative
            setCompoundDrawablesRelative(null, null, null, null)
        } else if (show && hidden != null) {
            hiddenDrawables = null
            setCompoundDrawablesRelative(hidden[0], hidden[1], hidden[2], hidden[3])
        }
        return this
    }

    /**
     * Loads [url] through the installed ImageEngine and shows it as the background when [asBackground],
     * otherwise as the start drawable. A result for an earlier URL (a recycled item) is dropped.
     */
    fun setUrlImage(url: String?, asBackground: Boolean): SuperTextView {
        this.url = url
        ImageEngine.load(url) { drawable ->
            if (this.url != url) return@load
            if (asBackground) {
                background = drawable
            } else {
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val shown = hiddenDrawables ?: compoundDrawablesRelative
                shown[0] = drawable
                if (hiddenDrawables == null) setCompoundDrawablesRelative(shown[0], shown[1], shown[2], shown[3])
            }
        }
        return this
    }
}
