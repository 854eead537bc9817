/*
 * Binds each UnitAccount to an expandable card and opens the editor for the account whose edit
 * button is tapped. The expanded state is stored on the item itself, so it survives rebinding and
 * scrolling.
 */
package mo.gov.fdct.app.funds.mine.activity

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.auth.data.UnitAccount
import mo.gov.fdct.app.funds.databinding.ItemUnitsViewBinding
import mo.gov.fdct.app.funds.mine.data.AccountType
import support.utils.commontools.recyclerview.IRecyclerAdapter

class UnitsAdapter(
    private val activity: UnitsActivity,
    list: MutableList<UnitAccount>
) : IRecyclerAdapter<UnitAccount, ItemUnitsViewBinding>(activity, list) {

    companion object {
        /**
         * Passes the whole account under "data" with no "isAdd" flag, so the editor receives an
         * existing record.
         */
        fun openEditor(activity: UnitsActivity,unitAccount: UnitAccount,view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    UnitsEditActivity::class.java
                ).putExtras(bundleOf("data" to unitAccount))
            )
        }
    }

    override fun convert(binding: ItemUnitsViewBinding, position: Int, item: UnitAccount) {
        binding.tvAccountTypeValue.text =
            item.accountType?.run {
                activity.getString(AccountType.valueOf(this).unitNameRes)
            } ?: ""
        binding.tvStatus.text = item.localAccountStatus
        binding.tvName.text = item.registeredName
        binding.tvEmailValue.text = item.email
        binding.tvPostValue.text = item.position
        binding.tvUnitPartValue.text = item.department

        binding.itemContentView.isVisible = item.isExpand
        binding.itemHeaderView.setOnClickListener {
            // Toggles the flag and rebinds only this row, which updates both the content
            // visibility and the caret icon.
            item.isExpand = !item.isExpand
            notifyItemChanged(position)
        }
        binding.tvPhoneNumberValue.text =
            "(${item.mobileAreaCode})${item.mobileNumber}"


        binding.btnEdit.setOnClickListener {
            openEditor(activity, item, it)
        }
        // A collapsed row shows icon_caret_top, and an expanded row shows icon_caret_bottom.
        binding.btnIcon.setImageResource(
            if (!item.isExpand) {
                R.drawable.icon_caret_top
            } else {
                R.drawable.icon_caret_bottom
            })
    }
}
