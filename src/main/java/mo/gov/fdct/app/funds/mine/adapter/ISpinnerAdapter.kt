/*
 * Backs a spinner with a fixed list: count, item and id come straight from the list index, and
 * each shown row inflates a new item binding that a subclass fills through one of two hooks.
 */
package mo.gov.fdct.app.funds.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import java.io.Serializable
import mo.gov.fdct.app.funds.databinding.SpinnerItemViewBinding

abstract class ISpinnerAdapter<T>(
    val context: Context,
    val items: List<T>,
) :
    BaseAdapter() {

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): T {
        return items[position]
    }

    /**
     * Ids equal positions, so an id names an item only while the list order stays fixed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class SpinnerItem(var name: String?, var code: String?) : Serializable

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = SpinnerItemViewBinding.inflate(LayoutInflater.from(context))
        dropDownViewBindingView(binding, position, getItem(position))
        return binding.root
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = SpinnerItemViewBinding.inflate(LayoutInflater.from(context))
        // The selected view goes through covertBindingView and open rows through
        // dropDownViewBindingView, so subclasses can fill them differently.
        covertBindingView(binding, position, getItem(position))
        return binding.root
    }

    abstract fun covertBindingView(
        binding: SpinnerItemViewBinding,
        position: Int,
        item: T
    )

    abstract fun dropDownViewBindingView(
        binding: SpinnerItemViewBinding,
        position: Int,
        item: T
    )
}
