// Stand-in for BannerViewPager's RoundViewOutlineProvider (com.zhpan.bannerview.provider, library
// io.github.zhpanvip:bannerviewpager, which no reachable registry serves): a rounded-rectangle outline
// of the view's full size, for clipToOutline.
package com.zhpan.bannerview.provider

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundViewOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
