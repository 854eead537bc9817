// Stand-in for SuperTextView's image engine interface (com.coorchice.library.image_engine.Engine,
// library com.github.chenBingX:SuperTextView, which no reachable registry serves).
package com.coorchice.library.image_engine

import com.coorchice.library.ImageEngine

/** Loads the image at [url] and hands the drawable to [callback]. */
interface Engine {
    fun load(url: String?, callback: ImageEngine.Callback)
}
