/*
 * Binds each ResearchApplication to an expandable card row, with its header colour, text colour
 * and caret icon alternating between even and odd positions. Tapping the header flips the item's
 * own isExpand flag and rebinds that row, so the expanded state lives in the model and survives
 * scrolling, and then tells the optional callback. The notice button opens the message list for
 * the application number and shows a badge when there are messages.
 */
package mo.gov.fdct.app.funds.project.adapter

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.common.setDsiFont
import mo.gov.fdct.app.funds.databinding.ItemProjectViewBinding
import mo.gov.fdct.app.funds.message.activity.MessageFundsListActivity
import mo.gov.fdct.app.funds.project.data.ResearchApplication
import support.utils.commontools.extensions.formatMoney
import support.utils.commontools.extensions.mApplication
import support.utils.commontools.recyclerview.IWrapRecyclerAdapter

class ProjectItemAdapter(context: Context, items: MutableList<ResearchApplication>) :
    IWrapRecyclerAdapter<ResearchApplication, ItemProjectViewBinding>(context, items) {

    override fun onBindViewItemHolder(binding: ItemProjectViewBinding, item: ResearchApplication, position: Int) {
        binding.apply {
            tvFileNoValue.text = item.fileNo ?: ""
            tvDurationValue.text = item.duration ?: ""
            tvProjectUserValue.text = item.localAuthorizerName
            // Only position % 2 is used as the index, so rows alternate between the first two
            // entries of colors.
            itemHeaderView.setBackgroundColor(ContextCompat.getColor(mApplication, colors[position % 2]))
            context?.also {
                // Even rows use a white title and white carets on the darker header, and odd rows
                // use black ones.
                tvName.setTextColor(ContextCompat.getColor(it, if (position % 2 == 0) R.color.white else R.color.black))
                btnIcon.setImageResource(
                    if (position % 2 == 0) {
                        // A collapsed item shows the top caret and an expanded one shows the
                        // bottom caret.
                        if (!item.isExpand) {
                            R.drawable.icon_caret_top_white
                        } else {
                            R.drawable.icon_caret_bottom_white
                        }
                    } else {
                        if (!item.isExpand) {
                            R.drawable.icon_caret_top
                        } else {
                            R.drawable.icon_caret_bottom
                        }
                    }
                )
            }
            // A null approveAmount hides the row; otherwise it shows only when the amount parses
            // above zero, so "0" hides it.
            llApproveAmount.isVisible = item.approveAmount?.let { it.toBigDecimal().toDouble() > 0 } ?: false
            // A null amount shows "MOP 0" and is not formatted.
            tvAppAmountValue.text = "MOP ${item.appAmount?.let{ it.formatMoney(false) } ?: 0}"
            tvApproveAmountValue.text = "MOP ${item.approveAmount?.let{ it.formatMoney(false) } ?: 0}"
            tvStatus.text = item.localStatus
            tvName.text = item.localName
            tvName.setDsiFont()
            itemContentView.isVisible = item.isExpand
            itemHeaderView.setOnClickListener {
                // The toggle is written to the model before notifyItemChanged, so the rebind draws
                // the new caret and content visibility.
                item.isExpand = !item.isExpand
                notifyItemChanged(position)
                callback?.onClickHeader(binding, item, position)
            }

            //消息数量
            redDot.text = item.messageCount.toString()
            // messageCount starts at -1 in the model, so the badge stays hidden until a positive
            // count is set.
            redDot.isVisible = item.messageCount > 0

            // Opens the message list with the application's appNo passed in the "appNo" extra.
            btnNotice.setOnClickListener {
                context?.startActivity(
                        context?.let {
                            Intent(it, MessageFundsListActivity::class.java)
                                    .putExtras(bundleOf("appNo" to item.appNo))
                        }
                )
            }

            // The button is hidden for the statuses listed in notNoticeButton.
            btnNotice.isVisible = !item.notNoticeButton()

        }
    }

    /**
     * Colour resource ids, resolved to real colours through ContextCompat at bind time.
     */
    val colors: List<Int> by lazy {
        listOf(R.color.list1, R.color.list2, R.color.list3, R.color.list4)
    }

    /**
     * Called after the header toggle and rebind request; it may stay null.
     */
    var callback: ClickCallback? = null

    interface ClickCallback {
        fun onClickHeader(binding: ItemProjectViewBinding, item: ResearchApplication, position: Int)
    }
}
