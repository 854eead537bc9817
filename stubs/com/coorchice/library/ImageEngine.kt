// Stand-in for SuperTextView's ImageEngine (com.coorchice.library.ImageEngine, library
// com.github.chenBingX:SuperTextView, which no reachable registry serves): holds the installed Engine
// that SuperTextView.setUrlImage loads through.
package com.coorchice.library

import android.graphics.drawable.Drawable
import com.coorchice.library.image_engine.Engine

object ImageEngine {

    private lateinit var engine: Engine

    fun install(engine: Engine) {
        this.engine = engine
    }

    internal fun load(url: String?, callback: Callback) {
        engine.load(url, callback)
    }

    fun interface Callback {
        fun onCompleted(drawable: Drawable)
    }
}
