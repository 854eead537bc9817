// Stand-in for BannerViewPager's BaseBannerAdapter (com.zhpan.bannerview.BaseBannerAdapter, library
// io.github.zhpanvip:bannerviewpager, which no reachable registry serves): a RecyclerView adapter over the
// banner's items that inflates getLayoutId for each page and hands binding to bindData.
package com.zhpan.bannerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {

    internal val data: MutableList<T> = mutableListOf()

    abstract fun getLayoutId(viewType: Int): Int

    /** Binds [data], the item at [position] of [pageSize] items, to [holder]. */
    abstract fun bindData(holder: BaseViewHolder<T>?, data: T?, position: Int, pageSize: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val itemView = LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
        return BaseViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        bindData(holder, data[position], position, data.size)
    }

    override fun getItemCount(): Int = data.size
}
