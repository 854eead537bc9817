/*
 * Shows organisations and their research applications in one RecyclerView, built from a flat list
 * in which HeaderItem, FootItem and ResearchApplication rows are told apart by runtime type and
 * mapped to view types 1, 2 and 3. Clicking a header flips its isAllExpand and redraws the whole
 * list. Content and foot rows look up the header whose code equals their unitId or code, and show
 * their body or "all" button only while that header is expanded. Content rows also toggle their
 * own isExpand, alternate colours by position and open message or project lists. Clicks reach the
 * optional callback only after the adapter state has changed.
 */
package mo.gov.fdct.app.funds.project.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import java.math.BigDecimal
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.common.setDsiFont
import mo.gov.fdct.app.funds.databinding.ItemOrgannizationHeaderBinding
import mo.gov.fdct.app.funds.databinding.ItemProjectViewBinding
import mo.gov.fdct.app.funds.databinding.LayoutLoadAllBinding
import mo.gov.fdct.app.funds.message.activity.MessageFundsListActivity
import mo.gov.fdct.app.funds.project.ProjectListActivity
import mo.gov.fdct.app.funds.project.data.ResearchApplication
import support.utils.commontools.extensions.formatMoney
import support.utils.commontools.extensions.mApplication
import support.utils.commontools.recyclerview.IViewHolder
import support.utils.commontools.utils.MyLog

/**
 * 项目列表适配器
 */
class OrganizationAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers fill this list directly. Any entry that is neither a HeaderItem nor a FootItem is
     * cast to ResearchApplication when bound, so it must be one.
     */
    val items = mutableListOf<Any?>()
    /**
     * Content rows read index (position - 1) % 2, so only list1 and list2 are used, alternating
     * row by row.
     */
    val colors: List<Int> by lazy { listOf(R.color.list1, R.color.list2, R.color.list3, R.color.list4) }
    /**
     * Receives click events after the adapter has already toggled the item and requested a redraw.
     */
    var callback: OrganizationClickCallback? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * These numbers must match the branches in onCreateViewHolder and onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is HeaderItem -> 1
            is FootItem   -> 2
            else          -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1 -> {
                onBindViewHolderHeader(holder as HeaderItemViewHolder, items[position] as HeaderItem, position)
            }

            2 -> {
                onBindViewHolderFoot(holder as FootItemViewHolder, items[position] as FootItem, position)
            }

            else -> {
                onBindViewHolderContent(holder as ContentItemViewHolder, items[position] as ResearchApplication, position)
            }
        }
    }

    class HeaderItem : Serializable {
        var code: String? = null
        var title: String? = null
        var accountType: String? = null
        var visibility: Boolean = true
            set(value) {
                field = value
                if (value != true) {
                    isAllExpand = false
                }
            }
        var isAllExpand: Boolean = false
    }

    class FootItem : Serializable {
        var code: String? = null
        var accountType: String? = null
    }


    private fun onBindViewHolderHeader(holder: HeaderItemViewHolder, item: HeaderItem, position: Int) {
        holder.binding.tvTitle.text = item.title
        // icon_xiala is shown while collapsed and icon_shouqi while expanded.
        holder.binding.ivIcon.setImageResource(if (!item.isAllExpand) R.drawable.icon_xiala else R.drawable.icon_shouqi)
        holder.binding.root.setOnClickListener {
            item.isAllExpand = !item.isAllExpand
            // The whole list is redrawn, not one row, because content and foot rows elsewhere read
            // this header's isAllExpand. The position given to the callback is the one captured at
            // bind time.
            notifyDataSetChanged()
            callback?.onClickHeader(holder, item, position)
        }
        holder.binding.content.visibility = if (item.visibility == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onBindViewHolderContent(holder: ContentItemViewHolder, item: ResearchApplication, position: Int) {
        val binding = holder.binding
        binding.tvFileNoValue.text = item.fileNo ?: ""
        binding.tvDurationValue.text = item.duration ?: ""
        binding.tvProjectUserValue.text = item.localAuthorizerName
        val applyAmount = item.appAmount
        // A null amount shows as "MOP 0".
        binding.tvAppAmountValue.text = "MOP ${applyAmount?.let { it.formatMoney(false) } ?: "0"}"
        // Example: position 1 gives index 0, so list1 background, white text and white carets;
        // position 2 gives index 1, so list2, black text and dark carets.
        val currentItemPosition = position - 1
        val appliedColor = colors[currentItemPosition % 2]
        val textColor = ContextCompat.getColor(mApplication, if(currentItemPosition % 2 == 0) R.color.white else R.color.black)
        val appliedBackgroundColor = ContextCompat.getColor(mApplication, appliedColor)
        binding.itemHeaderView.setBackgroundColor(appliedBackgroundColor)
        MyLog.d("asatestrgg", currentItemPosition % 2)
        binding.btnIcon.setImageResource(if (currentItemPosition % 2 == 0) {
            if (!item.isExpand) R.drawable.icon_caret_top_white else R.drawable.icon_caret_bottom_white
        } else {
            if (!item.isExpand) R.drawable.icon_caret_top else R.drawable.icon_caret_bottom
        })
        binding.tvName.setTextColor(textColor)
        // The approved amount row appears only when approveAmount is non-null and converts to a
        // number above zero.
        binding.llApproveAmount.visibility = if (item.approveAmount?.let { BigDecimal(it).toDouble() > 0.0 } == true) View.VISIBLE else View.GONE
        binding.tvApproveAmountValue.text = "MOP ${item.approveAmount?.let { it.formatMoney(false) } ?: "0"}"

        binding.tvStatus.text = item.localStatus
        binding.tvName.text = item.localName
        binding.tvName.setDsiFont()
        binding.redDot.text = item.messageCount.toString()
        // The red dot shows the unread count and is hidden at zero.
        binding.redDot.visibility = if (item.messageCount > 0) View.VISIBLE else View.GONE

        binding.itemHeaderView.setOnClickListener {
            item.isExpand = !item.isExpand
            // Only this row is redrawn, since isExpand affects nothing outside it.
            notifyItemChanged(position)
            callback?.onClickProjectHeader(holder, item, position)
        }
        binding.btnNotice.setOnClickListener {
            // Opens the message list for this application, passing its appNo under the key
            // "appNo".
            context.startActivity(Intent(context, MessageFundsListActivity::class.java).putExtras(bundleOf("appNo" to item.appNo)))
        }
        // The notice button is hidden whenever notNoticeButton() returns true.
        binding.btnNotice.visibility = if(!item.notNoticeButton()) View.VISIBLE else View.GONE
        binding.itemContentView.visibility = if (item.isExpand) View.VISIBLE else View.GONE
        // The row body shows only if a header whose code equals this item's unitId exists and is
        // expanded. With no matching header it stays hidden.
        binding.contentLayout.visibility = if ((items.firstOrNull { it is HeaderItem && it.code == item.unitId }
                as? HeaderItem)?.isAllExpand == true) View.VISIBLE else View.GONE
    }

    private fun onBindViewHolderFoot(holder: FootItemViewHolder, item: FootItem, position: Int) {
        val binding = holder.binding
        binding.btnAll.setOnClickListener {
            // Opens the project list for this organisation, passing its code as a one-element list
            // under "unitIds", along with its accountType.
            context.startActivity(Intent(context, ProjectListActivity::class.java).putExtras(bundleOf("unitIds" to arrayListOf(item.code), "accountType" to item.accountType)))
        }
        // Uses the same header lookup as content rows, matched on the footer's code.
        binding.btnAll.visibility = if ((items.firstOrNull { it is HeaderItem && it.code == item.code }
                as? HeaderItem)?.isAllExpand == true) View.VISIBLE else View.GONE
    }

    /**
     * The view type comes from getItemViewType, so each holder class pairs with one row kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> HeaderItemViewHolder(ItemOrgannizationHeaderBinding.inflate(LayoutInflater.from(context), parent, false))
            2 -> FootItemViewHolder(LayoutLoadAllBinding.inflate(LayoutInflater.from(context), parent, false))
            else -> ContentItemViewHolder(ItemProjectViewBinding.inflate(LayoutInflater.from(context), parent, false))
        }
    }

    /**
     * These holders give the bind methods typed access to each row layout through binding.
     */
    class HeaderItemViewHolder(binding: ItemOrgannizationHeaderBinding) : IViewHolder<ItemOrgannizationHeaderBinding>(binding)
    class FootItemViewHolder(binding: LayoutLoadAllBinding) : IViewHolder<LayoutLoadAllBinding>(binding)
    class ContentItemViewHolder(binding: ItemProjectViewBinding) : IViewHolder<ItemProjectViewBinding>(binding)

    interface OrganizationClickCallback {
        fun onClickHeader(holder: HeaderItemViewHolder, item: HeaderItem, position: Int)
        fun onClickProjectHeader(holder: ContentItemViewHolder, item: ResearchApplication, position: Int)
    }
}
