/*
 * Binds each fund item row with its title, a reformatted publish date, a thumbnail or placeholder,
 * and a click that opens the item's link in WebViewActivity. openItemLink lives in the companion
 * object and takes the activity as an argument, which is why the adapter keeps FundsListActivity.
 */
package mo.gov.fdct.app.funds.funds.activity

import android.view.View
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.common.appendDomain
import mo.gov.fdct.app.funds.databinding.ItemFundsMessageBinding
import mo.gov.fdct.app.funds.funds.data.Item
import mo.gov.fdct.app.funds.webview.activity.WebViewActivity
import support.utils.commontools.extensions.doLoadImage
import support.utils.commontools.extensions.doLoadImageFix
import support.utils.commontools.extensions.formatTimeByPattern
import support.utils.commontools.extensions.parseTimeByPattern
import support.utils.commontools.recyclerview.IRecyclerAdapter

class FundsListAdapter(
    private val fundsActivity: FundsListActivity,
    list: MutableList<Item>
) : IRecyclerAdapter<Item, ItemFundsMessageBinding>(fundsActivity, list) {
    override fun convert(binding: ItemFundsMessageBinding, position: Int, item: Item) {
        binding.apply {
            tvTitle.text = item.title ?: ""
            // pubDate is parsed with the pattern "EEE, dd MMM yyyy HH:mm:ss" and rewritten as
            // "yyyy-MM-dd". A null pubDate, or a null from either step, shows as an empty string.
            tvTime.text = item.pubDate?.parseTimeByPattern("EEE, dd MMM yyyy HH:mm:ss")
                ?.formatTimeByPattern("yyyy-MM-dd") ?: ""
            rootLayout.setOnClickListener { openItemLink(item, fundsActivity, it) }
            // When there is a pic path, appendDomain prefixes it before the image loads; without
            // one, the placeholder drawable is shown.
            item.pic?.appendDomain()?.let {
                image.doLoadImageFix(it)
            } ?: image.doLoadImage(R.drawable.img_holder)
        }
    }

    companion object {
        fun openItemLink(item: Item, activity: FundsListActivity, view: View) {
            item.apply {
                // Items without a link ignore the click.
                link?.apply {
                    WebViewActivity.startWebView(
                        activity,
                        appendDomain(),
                        activity.getString(R.string.funds_information),
                        true
                    )
                }
            }
        }
    }
}
