// Stand-in for BannerViewPager (com.zhpan.bannerview.BannerViewPager, library
// io.github.zhpanvip:bannerviewpager, which no reachable registry serves): a ViewPager2 banner laid out
// from bvp_layout, with a slider indicator and timed auto-play that stops while touched and while its
// lifecycle is paused. Only the members the app calls.
package com.zhpan.bannerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import mo.gov.fdct.app.R

class BannerViewPager<T> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), LifecycleEventObserver {

    private val viewPager: ViewPager2
    private val indicator = IndicatorView(context)
    private var adapter: BaseBannerAdapter<T>? = null
    private var interval = 0L

    private val next = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            if (count > 1) {
                val page = (viewPager.currentItem + 1) % count
                viewPager.setCurrentItem(page, page != 0)
            }
            postDelayed(this, interval)
        }
    }

    init {
        inflate(context, R.layout.bvp_layout, this)
        viewPager = findViewById(R.id.vp_main)
        findViewById<RelativeLayout>(R.id.bvp_layout_indicator).addView(
            indicator,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { addRule(CENTER_IN_PARENT) })
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                indicator.scrolled(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                indicator.scrolled(position, 0f)
            }
        })
    }

    fun setIndicatorSliderColor(normalColor: Int, checkedColor: Int): BannerViewPager<T> {
        indicator.normalColor = normalColor
        indicator.checkedColor = checkedColor
        return this
    }

    /** 4 draws rounded sliders; other styles draw circles of the normal width. */
    fun setIndicatorStyle(style: Int): BannerViewPager<T> {
        indicator.style = style
        return this
    }

    /** 0 moves the checked slider when a page is selected; other modes follow the scroll. */
    fun setIndicatorSlideMode(slideMode: Int): BannerViewPager<T> {
        indicator.slideMode = slideMode
        return this
    }

    fun setIndicatorSliderGap(gap: Int): BannerViewPager<T> {
        indicator.gap = gap
        return this
    }

    fun setIndicatorSliderWidth(normalWidth: Int, checkedWidth: Int): BannerViewPager<T> {
        indicator.normalWidth = normalWidth
        indicator.checkedWidth = checkedWidth
        return this
    }

    fun setAdapter(adapter: BaseBannerAdapter<T>): BannerViewPager<T> {
        this.adapter = adapter
        return this
    }

    /** Auto-play pauses on ON_PAUSE, resumes on ON_RESUME and ends on ON_DESTROY of [lifecycle]. */
    fun setLifecycleRegistry(lifecycle: Lifecycle): BannerViewPager<T> {
        lifecycle.addObserver(this)
        return this
    }

    fun setInterval(interval: Int): BannerViewPager<T> {
        this.interval = interval.toLong()
        return this
    }

    fun create() {
        viewPager.adapter = adapter
        refreshIndicator()
        startLoop()
    }

    fun refreshData(list: List<T>?) {
        adapter?.run {
            data.clear()
            data.addAll(list.orEmpty())
            notifyDataSetChanged()
        }
        viewPager.setCurrentItem(0, false)
        refreshIndicator()
        startLoop()
    }

    private fun refreshIndicator() {
        indicator.pageCount = adapter?.itemCount ?: 0
        indicator.scrolled(viewPager.currentItem, 0f)
        indicator.requestLayout()
    }

    private fun startLoop() {
        stopLoop()
        if (interval > 0 && (adapter?.itemCount ?: 0) > 1) {
            postDelayed(next, interval)
        }
    }

    private fun stopLoop() {
        removeCallbacks(next)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> startLoop()
            Lifecycle.Event.ON_PAUSE -> stopLoop()
            Lifecycle.Event.ON_DESTROY -> {
                stopLoop()
                source.lifecycle.removeObserver(this)
            }
            else -> {}
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> stopLoop()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> startLoop()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoop()
    }

    override fun onDetachedFromWindow() {
        stopLoop()
        super.onDetachedFromWindow()
    }

    /** One slider per page in a row; the checked slider is wider and of the checked colour. */
    private class IndicatorView(context: Context) : View(context) {
        var normalColor = 0
        var checkedColor = 0
        var style = 0
        var slideMode = 0
        var gap = 0
        var normalWidth = 0
        var checkedWidth = 0
        var pageCount = 0
        private var position = 0f
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val rect = RectF()

        fun scrolled(page: Int, offset: Float) {
            position = if (slideMode == 0) page.toFloat() else page + offset
            invalidate()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = if (pageCount == 0) 0 else (pageCount - 1) * (normalWidth + gap) + checkedWidth
            setMeasuredDimension(width, if (pageCount == 0) 0 else normalWidth)
        }

        override fun onDraw(canvas: Canvas) {
            val height = normalWidth.toFloat()
            var left = 0f
            for (i in 0 until pageCount) {
                // How much of the checked width and colour page i has: 1 when checked, less while
                // the scroll passes to or from it.
                val checked = (1 - kotlin.math.abs(position - i)).coerceIn(0f, 1f)
                val width = if (style == 4) normalWidth + (checkedWidth - normalWidth) * checked else height
                paint.color = if (checked >= 0.5f) checkedColor else normalColor
                rect.set(left, 0f, left + width, height)
                canvas.drawRoundRect(rect, height / 2, height / 2, paint)
                left += width + gap
            }
        }
    }
}
