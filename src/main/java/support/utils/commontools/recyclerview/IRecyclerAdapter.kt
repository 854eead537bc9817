/*
 * Adapts a mutable list to a RecyclerView by creating each row's ViewBinding through reflection
 * and passing the binding, position and item to the subclass's convert. The editing methods change
 * items first and then send the matching fine-grained notify call, which keeps the list and the
 * RecyclerView in step. Edits made to items directly need a notify call afterwards. Click and
 * long-click listeners are stored once and attached to each row at bind time.
 */
package support.utils.commontools.recyclerview

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class IRecyclerAdapter<T, VB : ViewBinding>(
    val context: Context?,
    data: MutableList<T>
) : RecyclerView.Adapter<IViewHolder<VB>>() {
    /**
     * Holds the same list object passed to the constructor, and assigning a new list sends no
     * notify call.
     */
    var items: MutableList<T> = data

    private val dataSize: Int get() = items.size

    private val validStart: Int get() = items.size


    /**
     * 自动添加数据
     *
     * @param position
     * @param item
     */
    fun addData(position: Int, item: T) {
        // The size is read before the insert, so the add and the notify use the same clamped
        // index; for example, position 9 on a 3-item list appends at index 3.
        val dataSize = dataSize
        items.add(
            if (position <= dataSize) position else dataSize,
            item
        )
        notifyItemInserted(if (position <= dataSize) position else dataSize)
    }

    /**
     * 自动添加数据
     *
     * @param items
     */
    fun addData(items: List<T>) {
        // The start is read before addAll, so 5 existing items plus 2 new ones report the inserted
        // range starting at 5 with count 2.
        val start = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    /**
     * 清空数据
     */
    fun clearData() {
        items.clear()
        notifyDataSetChanged()
    }


    /**
     * 清除edittext焦点
     */
    open fun clearFocus() {
        // Only an Activity exposes the focused view; with any other context, focus is left as it
        // is.
        if (context != null && context is Activity) {
            val focus = context.currentFocus
            if (focus != null) focus.clearFocus()
        }
    }


    /**
     * 重写即可
     *
     * @param item
     */
    abstract fun convert(binding: VB, position: Int, item: T)

    /**
     * 快捷获取item数据
     *
     * @param position
     * @return
     */
    fun getItem(position: Int): T? = if (dataSize > position) {
        // A position at or past the end yields null instead of throwing, so onBindViewHolder skips
        // convert for it.
        items[position]
    } else {
        null
    }

    override fun getItemCount(): Int = items.size

    /**
     * 清除焦点后刷新
     */
    fun notifyDataWithClearFocus() {
        clearFocus()
        notifyDataSetChanged()
    }


    /**
     * Listeners are attached on every bind, so a listener set after rows are shown takes effect
     * once those rows are bound again.
     */
    override fun onBindViewHolder(holder: IViewHolder<VB>, position: Int) {
        val item = getItem(position)
        if (item != null) {
            convert(holder.binding, position, item)
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener {
                // The click reports the row's current position, which stays right after inserts
                // or removals that rebind no rows.
                mOnItemClickListener!!.onItemClick(holder, holder.bindingAdapterPosition)
            }
        }

        if (mOnLongClickListener != null) {
            holder.itemView.setOnLongClickListener {
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                mOnLongClickListener?.onItemLongClick(holder, holder.bindingAdapterPosition)
                true
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder<VB> {
        // Reads the second type argument of the direct superclass, so the concrete subclass must
        // extend this class directly with a concrete binding class, or the cast fails.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1]
        // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) with false,
        // because RecyclerView attaches the row itself.
        val binding = (type as Class<*>).getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        ).invoke(null, LayoutInflater.from(context), parent, false) as VB
        return IViewHolder(binding)
    }

    open fun onItemChanged(item: T) {
        // indexOf matches by equals, so only the first equal element is refreshed, and an absent
        // item is ignored.
        val index = items.indexOf(item)
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    open fun onItemChanged(index: Int) {
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    /**
     * 移除数据
     *
     * @param position
     */
    fun removeData(position: Int) {
        // A position at or past the end is ignored and sends no notify call.
        if (position >= dataSize) {
            return
        }
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    interface OnItemClickListener<VB : ViewBinding> {
        fun onItemClick(holder: IViewHolder<VB>, position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener<VB>) {
        mOnItemClickListener = listener
    }

    private var mOnItemClickListener: OnItemClickListener<VB>? = null

    interface OnItemLongClickListener<VB : ViewBinding> {
        fun onItemLongClick(holder: IViewHolder<VB>, position: Int)
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener<VB>) {
        mOnLongClickListener = listener
    }


    private var mOnLongClickListener: OnItemLongClickListener<VB>? = null

}
