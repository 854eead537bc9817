/*
 * Lays out header views, then list items, then footer views in one adapter position space, and can
 * hold any number of headers and footers. getItemViewType sorts each position through validHeader
 * and validFooter. Each item gets a reflectively inflated ViewBinding, which is passed to
 * onBindViewItemHolder together with its list index. Headers and footers share empty FrameLayout
 * holders, and the stored View is moved into the holder at bind time. The add and remove methods
 * send position-exact notify calls that are computed from the current sizes. Footers can be hidden
 * together when the list is empty.
 */
package support.utils.commontools.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import support.utils.commontools.extensions.hide
import support.utils.commontools.extensions.show

/**
 * 添加 headerview
 *
 * @param <T>
 */
abstract class IWrapRecyclerAdapter<T, VB : ViewBinding>(
    val context: Context?,
    var items: MutableList<T>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // header的View集合，可以添加多个
    val mHeaders: MutableList<View> = ArrayList()

    // footer的View集合，可以添加多个
    val mFooters: MutableList<View> = ArrayList()

    /**
     * 创建viewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    private fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): IViewHolder<VB> {
        // The second type argument of the direct superclass must be a concrete binding class that
        // has a static inflate(LayoutInflater, ViewGroup, boolean).
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1]
        val binding = (type as Class<*>).getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        ).invoke(null, LayoutInflater.from(context), parent, false) as VB
        return IViewHolder(binding)
    }

    /**
     * 添加一个Footer
     *
     * @param footer
     */
    open fun addFooterView(footer: View?) {
        // A footer already in the list is ignored. The new footer is last, so its position is the
        // total count minus one; for example, 2 headers, 5 items and 1 footer give position 7.
        if (!mFooters.contains(footer)) {
            mFooters.add(footer!!)
            notifyItemInserted(mHeaders.size + items.size + mFooters.size - 1)
        }
    }

    /**
     * 添加一个Header
     *
     * @param header
     */
    open fun addHeaderView(header: View) {
        if (!mHeaders.contains(header)) {
            mHeaders.add(header)
            // The new header goes at the end of the header block, which shifts every item and
            // footer down by one position.
            notifyItemInserted(mHeaders.size - 1)
        }

    }

    override fun getItemCount(): Int {
        return mHeaders.size + items.size + mFooters.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (validHeader(position)) {
            viewTypeHeader
        } else if (validFooter(position)) viewTypeFooter else viewTypeItem
    }


    /**
     * 隐藏尾部view
     */
    open fun hideFooters() {
        if (mFooters.size > 0) {
            for (footer in mFooters) {
                footer.hide()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (validHeader(position) || validFooter(position)) {
            var view: View? = null
            var position = position
            if (validHeader(position)) {
                view = mHeaders[position]
            } else {
                // Removes the headers and items ahead of the footer; for example, with 2 headers
                // and 5 items, adapter position 8 maps to footer index 1.
                position = position - items.size - mHeaders.size
                view = mFooters[position]
            }
            val root = (holder as HeaderFootViewHolder).root
            // A View can have only one parent, so it is detached from whichever holder last showed
            // it. The root is then emptied so it never keeps a stale view.
            val parent = view.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(view)
            }
            root.removeAllViews()
            root.addView(view)
            return
        }
        // Subtracting the header count turns the adapter position into the list index that the
        // subclass receives.
        val offset = position - mHeaders.size
        val item = items[offset]
        onBindViewItemHolder(
            (holder as IViewHolder<VB>).binding,
            item,
            offset
        )
    }

    /**
     * 创建item 的子类ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == viewTypeItem) {
            return onCreateItemViewHolder(parent, viewType)
        }
        // Headers and footers get a full-width, content-height FrameLayout that stays empty until
        // onBindViewHolder moves the real view into it.
        val root = FrameLayout(parent.context)
        val lp =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        root.layoutParams = lp
        return HeaderFootViewHolder(root)
    }

    /**
     * removeFooterView
     *
     * @param footer
     */
    open fun removeFooterView(footer: View?) {
        if (mFooters.contains(footer)) {
            // The position is computed before the removal, while indexOf can still find the
            // footer.
            notifyItemRemoved(mHeaders.size + items.size + mFooters.indexOf(footer))
            mFooters.remove(footer)
        }
    }

    /**
     * removeHeaderView
     *
     * @param header
     */
    open fun removeHeaderView(header: View) {
        if (mHeaders.contains(header)) {
            // The index is taken before the header leaves the list, so it matches the position the
            // RecyclerView still shows.
            notifyItemRemoved(
                mHeaders.indexOf(header)
            )
            mHeaders.remove(header)
        }
    }

    /**
     * 显示尾部view
     */
    open fun showFooters() {
        if (mFooters.size > 0) {
            for (footer in mFooters) {
                footer.show()
            }
        }
    }

    /**
     * 绑定数据
     *
     * @param binding
     * @param item
     * @param position
     */
    abstract fun onBindViewItemHolder(
        binding: VB,
        item: T,
        position: Int
    )

    /**
     * 是否有效Footer的View
     *
     * @param position
     * @return
     */
    open fun validFooter(position: Int): Boolean {
        // Every position from the end of the item block onward counts as a footer; for example,
        // with 2 headers and 5 items, positions 7 and above are footers.
        return position >= mHeaders.size + items.size
    }

    /**
     * 是否有效header的View
     *
     * @param position
     * @return
     */
    open fun validHeader(position: Int): Boolean {
        return position < mHeaders.size
    }

    /**
     * 根据list数量自动隐藏尾部view
     */
    fun withHideFootNotifyDataSetChanged() {
        // Footers are hidden rather than removed, so getItemCount and the positions stay the same.
        if (items.size == 0) {
            hideFooters()
        } else {
            showFooters()
        }
        notifyDataSetChanged()
    }

    /**
     * header/footer的viewHolder
     */
    class HeaderFootViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        /**
         * onCreateViewHolder builds this holder with a FrameLayout, which this cast expects.
         */
        val root: FrameLayout = root as FrameLayout

    }

    /**
     * The three view types are distinct, so RecyclerView only reuses a holder for a position of
     * the same kind.
     */
    companion object {
        // view的类型
        private const val viewTypeHeader = 10001
        private const val viewTypeFooter = 10002
        private const val viewTypeItem = 10003
    }
}
