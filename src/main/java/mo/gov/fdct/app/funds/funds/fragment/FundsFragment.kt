/*
 * Shows a funds home screen with an auto-rotating image banner, a list of notices and a two-column
 * grid of publicity images, each filled from its own XML feed. initView sets up the refresh
 * layout, banner and both recycler views once. lazyData then calls doLoadingData, which fetches
 * the three feeds in parallel and copies each result into a backing list on the main thread. It
 * then combines their success flags so the network error layout appears only when nothing loaded.
 * Pull-to-refresh and the error layout's retry button run the same loading path. Tapping any item
 * opens its link, with the domain appended, in WebViewActivity.
 */
package mo.gov.fdct.app.funds.funds.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

import io.reactivex.rxjava3.core.Observable

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.api.RetrofitFactory
import mo.gov.fdct.app.funds.common.appendDomain
import mo.gov.fdct.app.funds.databinding.FragmentFundsBinding
import mo.gov.fdct.app.funds.databinding.ItemInformationMessageBinding
import mo.gov.fdct.app.funds.databinding.ItemNoticeMessageBinding
import mo.gov.fdct.app.funds.funds.activity.FundsListActivity
import mo.gov.fdct.app.funds.funds.activity.InformationListActivity
import mo.gov.fdct.app.funds.funds.activity.NoticeListActivity
import mo.gov.fdct.app.funds.funds.data.Item
import mo.gov.fdct.app.funds.home.activity.SettingActivity
import mo.gov.fdct.app.funds.webview.activity.WebViewActivity

import com.zhpan.bannerview.provider.RoundViewOutlineProvider

import io.reactivex.rxjava3.schedulers.Schedulers

import support.utils.commontools.extensions.doLoadImage
import support.utils.commontools.extensions.doOnDebouncingClick
import support.utils.commontools.extensions.formatTimeByPattern
import support.utils.commontools.extensions.getDimen
import support.utils.commontools.extensions.parseTimeByPattern
import support.utils.commontools.extensions.show
import support.utils.commontools.extensions.startForActivity
import support.utils.commontools.fragment.FragmentConfig
import support.utils.commontools.fragment.IBaseFragment
import support.utils.commontools.recyclerview.GridDividerItemDecoration
import support.utils.commontools.recyclerview.IRecyclerAdapter

class FundsFragment :
    IBaseFragment<FragmentFundsBinding>() {

    /**
     * Backing list for the banner; doLoadingData clears and refills it, then passes it to the
     * banner's refreshData.
     */
    private val mBannerList: MutableList<Item> = mutableListOf()

    /**
     * Every parameter of bindData may be null, so each lookup is null-safe and a missing title or
     * picture becomes an empty string.
     */
    private val mBannerAdapter = object : BaseBannerAdapter<Item>() {

        override fun bindData(
            holder: BaseViewHolder<Item>?, data: Item?, position: Int, pageSize: Int
        ) {
            val imageView = holder?.itemView?.findViewById<ImageView>(R.id.image)
            imageView?.doLoadImage(data?.pic?.appendDomain().orEmpty())
            holder?.itemView?.findViewById<TextView>(R.id.tv_title)?.text = data?.title.orEmpty()
            // The listener is set again on every bind, replacing the old one, so a recycled page
            // always opens the link of the data it currently shows.
            holder?.itemView?.setOnClickListener {
                openBannerLink(data, this@FundsFragment)
            }
        }

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_banner
        }

        // Does nothing when the item has no link or the fragment has no context, for example after
        // it has been detached.
        private fun openBannerLink(item: Item?, fragment: FundsFragment) {
            item?.link?.let {
                fragment.context?.let { context ->
                    WebViewActivity.startWebView(
                        context, it.appendDomain(), fragment.getString(R.string.funds_information), true)
                }
            }
        }
    }

    private val mNoticeMessageList: MutableList<Item> = mutableListOf()
    /**
     * The adapter is created lazily because requireContext needs an attached fragment; it is first
     * touched in initNoticeMessage. It wraps the same list instance that doLoadingData refills, so
     * notifyDataSetChanged is enough to show new data.
     */
    private val mNoticeAdapter by lazy {
        object : IRecyclerAdapter<Item, ItemNoticeMessageBinding>(
            requireContext(),
            mNoticeMessageList
        ) {
            override fun convert(binding: ItemNoticeMessageBinding, position: Int, item: Item) {
                binding.tvTitle.text = item.title.orEmpty()
                // Parses the feed's day-name, day, month-name, year and time format and reformats
                // it as year-month-day. If pubDate is missing, or either step returns null, the
                // time text is empty.
                binding.tvTime.text = item.pubDate
                    ?.parseTimeByPattern("EEE, dd MMM yyyy HH:mm:ss")
                    ?.formatTimeByPattern("yyyy-MM-dd")
                    .orEmpty()
                binding.root.setOnClickListener {
                    item.link?.let {
                        WebViewActivity.startWebView(
                            requireContext(), it.appendDomain(),
                            getString(R.string.funds_announcement),
                            true
                        )
                    }
                }
            }
        }
    }


    private val mInformationMessageList: MutableList<Item> = mutableListOf()
    /**
     * Lazy for the same reason as the notice adapter; it shares mInformationMessageList with
     * doLoadingData.
     */
    private val mInformationAdapter by lazy {
        object : IRecyclerAdapter<Item, ItemInformationMessageBinding>(
            requireContext(), mInformationMessageList
        ) {
            override fun convert(binding: ItemInformationMessageBinding, position: Int, item: Item) {
                binding.ivContent.setUrlImage(item.img?.appendDomain(), true)
                binding.root.setOnClickListener {
                    item.link?.let {
                        WebViewActivity.startWebView(
                            requireContext(), it.appendDomain(),
                            getString(R.string.funds_publicity), true)
                    }
                }
            }
        }
    }


    /**
     * Each button gets a debounced click stream. Settings is opened through startForActivity; the
     * three "all" buttons start their list activities directly from the context with an empty
     * bundle. Clicks are ignored while the fragment has no context.
     */
    override fun bindClickEvent() {
        binding.toolbar.btnSetting.show()
        binding.toolbar.btnSetting.doOnDebouncingClick(this)
            .subscribe {
                context?.let { context ->
                    val bundle = bundleOf()
                    Intent(context, SettingActivity::class.java)
                        .putExtras(bundle)
                        .let {
                            startForActivity(it)
                        }
                }
            }
        binding.btnAll.doOnDebouncingClick(this)
            .subscribe {
                context?.let { context ->
                    val bundle = bundleOf()
                    Intent(context, FundsListActivity::class.java)
                        .putExtras(bundle)
                        .let {
                            context.startActivity(it)
                        }
                }
            }
        binding.btnAllAnnouncement.doOnDebouncingClick(this)
            .subscribe {
                context?.let { context ->
                    val bundle = bundleOf()
                    Intent(context, NoticeListActivity::class.java)
                        .putExtras(bundle)
                        .let {
                            context.startActivity(it)
                        }
                }
            }
        binding.btnAllPublicity.doOnDebouncingClick(this)
            .subscribe {
                context?.let { context ->
                    val bundle = bundleOf()
                    Intent(context, InformationListActivity::class.java)
                        .putExtras(bundle)
                        .let {
                            context.startActivity(it)
                        }
                }
            }
    }

    /**
     * Turns on lazy loading, so data is fetched from lazyData rather than from initView.
     */
    override fun getFragmentConfig(): FragmentConfig {
        val config = super.getFragmentConfig()
        config.setTitle(getString(R.string.funds_information))
        config.setLazyLoading(true)
        return config
    }

    /**
     * Order matters only in that the views and adapters must exist before lazyData fills them.
     */
    override fun initView() {
        initRefreshLayout()
        initBanner()
        initNoticeMessage()
        initInformation()
    }

    override fun lazyData() {
        super.lazyData()
        doLoadingData()
    }

    /**
     * Each feed stream turns success into true after copying its items and turns any error into
     * false through onErrorReturn. One failing feed therefore emits false instead of terminating
     * the zip, and the other sections still update.
     */
    private fun doLoadingData() {
        val bannerLoading = RetrofitFactory.apiStoreXml
            .getWalkingData(getString(R.string.rss_lang))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // If the fragment is detached, the list and views are left untouched, but the
                // stream still reports success.
                if (context != null) {
                    mBannerList.clear()
                    // A response with no channel or no items becomes an empty list, which clears
                    // that section instead of keeping stale entries.
                    val list = it.channel?.item.orEmpty()
                    mBannerList.addAll(list)
                    binding.banner.refreshData(mBannerList)
                }
                return@map true
            }
            .onErrorReturn { false }

        val noticeLoading = RetrofitFactory.apiStoreXml
            .getNoticeData(getString(R.string.rss_lang))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                if (context != null) {
                    mNoticeMessageList.clear()
                    val list = it.channel?.item.orEmpty()
                    mNoticeMessageList.addAll(list)
                    mNoticeAdapter.notifyDataSetChanged()
                }
                return@map true
            }
            .onErrorReturn { false }

        val informationLoading = RetrofitFactory.apiStoreXml
            .getInformationData(getString(R.string.rss_lang))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                if (context != null) {
                    mInformationMessageList.clear()
                    val list = it.channel?.item.orEmpty()
                    mInformationMessageList.addAll(list)
                    mInformationAdapter.notifyDataSetChanged()
                }
                return@map true
            }
            .onErrorReturn { false }
        // The spinner is switched on here as well, so that retries from the error button also show
        // it.
        binding.refreshLayout.isRefreshing = true
        // zip waits for one value from each feed and succeeds if any feed loaded. For example, a
        // failed banner plus loaded notices and publicity gives false || true || true = true, so
        // the error layout stays hidden. The subscription is disposed at ON_DESTROY.
        Observable
            .zip(bannerLoading, noticeLoading, informationLoading) { banner, notice, information ->
                return@zip banner || notice || information
            }
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideRefresh()
                showErrorLayout(!it)
            }, {
                hideRefresh()
                showErrorLayout(true)
            })
    }


    /**
     * Configures the indicator colours, gap and widths, then attaches the adapter and the fragment
     * lifecycle. Pages change every 5000 ms. create() is called after all setters.
     */
    private fun initBanner() {
        binding.banner
            .setIndicatorSliderColor(
                ContextCompat.getColor(requireContext(), R.color.indicator),
                ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            )
            .setIndicatorStyle(4)
            .setIndicatorSlideMode(0)
            .setIndicatorSliderGap(getDimen(R.dimen.dp_4).toInt())
            .setIndicatorSliderWidth(
                getDimen(R.dimen.dp_4).toInt(),
                getDimen(R.dimen.dp_8).toInt()
            )
            .setAdapter(mBannerAdapter)
            .setLifecycleRegistry(lifecycle)
            .setInterval(5000)
            .create()

        val radius = getDimen(R.dimen.dp_16)
        // The inner page view is looked up by id and may be absent. When it is found, it is
        // clipped to an outline with a 16 dp corner radius.
        binding.banner.findViewById<View>(R.id.vp_main)?.apply {
            // Set the outline provider to make the view have rounded corners
            setClipToOutline(true)
            outlineProvider = RoundViewOutlineProvider(radius)
        }
    }

    /**
     * The error layout and the refresh layout are kept mutually exclusive: showing one hides the
     * other.
     */
    private fun showErrorLayout(show: Boolean) {
        binding.layoutStatusNetworkError.root.isVisible = show
        binding.refreshLayout.isGone = show
    }

    /**
     * Clearing is posted to the view's message queue rather than done inline, and only when a
     * refresh is actually showing.
     */
    private fun hideRefresh() {
        val refreshLayout = binding.refreshLayout
        if (refreshLayout.isRefreshing) {
            refreshLayout.post {
                refreshLayout.isRefreshing = false
            }
        }
    }

    private fun initInformation() {
        binding.recyclerPublicity.run {
            adapter = mInformationAdapter
            // The span count of 2 must match the first argument of GridDividerItemDecoration so
            // the spacing lines up with the columns.
            layoutManager = GridLayoutManager(requireContext(), 2)
            addItemDecoration(
                GridDividerItemDecoration(
                    2, getDimen(R.dimen.dp_8).toInt(), false
                )
            )
        }
    }

    private fun initNoticeMessage() {
        binding.recyclerNotice.run {
            adapter = mNoticeAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }
    }

    private fun initRefreshLayout() {
        binding.refreshLayout.apply {
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))

            // A pull gesture sets isRefreshing itself before this listener runs doLoadingData.
            setOnRefreshListener {
                doLoadingData()
            }
        }

        binding.layoutStatusNetworkError.btnRefresh
            .doOnDebouncingClick(this)
            .subscribe {
                // Skips the retry while a load is already running, so repeated taps cannot start
                // overlapping requests that would both clear and refill the same lists.
                if (!binding.refreshLayout.isRefreshing) {
                    doLoadingData()
                }
            }
    }
}
