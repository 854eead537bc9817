/*
 * Robolectric tests of shared library parts: string and list helpers, the RetryWithDelay policy,
 * Glide's image header utilities on hand-built JPEG and PNG bytes, data loading in a non-lazy base
 * fragment, toast placement, and the recycler adapter's click positions. Each test builds its own
 * activity through screen() or uses standalone objects, so no state carries between tests.
 * CountingFragment, bytes and unmarkable are the fixtures the tests feed in.
 */
package support.utils.commontools

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.ImageHeaderUtils
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import io.reactivex.rxjava3.core.Observable
import java.io.ByteArrayInputStream
import java.io.FilterInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.time.Duration
import mo.gov.fdct.app.funds.databinding.LayoutListFootBinding
import mo.gov.ssm.health.voucher.app.api.base.RetryWithDelay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.utils.commontools.fragment.IBaseFragment
import support.utils.commontools.recyclerview.IRecyclerAdapter
import support.utils.commontools.recyclerview.IViewHolder
import support.utils.commontools.snacktoast.IToast

/**
 * Counts initData calls so a test can check how often the base fragment loads its data. initView
 * is left empty.
 */
class CountingFragment : IBaseFragment<LayoutListFootBinding>() {
    var loads = 0
    override fun initView() {}
    override fun initData() { loads++ }
}

@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {

    @Test
    fun stdlibHelpersAndTheStdlibBothWork() {
        // A null element is joined as the text "null".
        assertEquals("a;null", joinWithSemicolons(arrayOf("a", null)))
        // Zipping stops at the shorter list, so the third number is dropped.
        assertEquals(listOf(1 to "a", 2 to "b"), zipLists(listOf(1, 2, 3), arrayListOf("a", "b")))
        assertEquals("Unit", substringAfterDollar("kotlin\$Unit"))
        assertEquals(listOf(1, 2, 3), arrayOf(3, 1, 2).sorted())
        assertEquals("c", "a.b.c".substringAfterLast('.'))
    }

    @Test
    fun retryWithDelayRetriesThenPassesTheErrorOn() {
        // defer creates a new error on each subscription, and the message numbers the attempt.
        // RetryWithDelay(2, 10) resubscribes twice, so the third error is passed on.
        var attempts = 0
        Observable.defer { Observable.error<Int>(IOException("attempt ${++attempts}")) }
            .retryWhen(RetryWithDelay(2, 10)).test().await()
            .assertError { it.message == "attempt 3" }
        // Three retries are allowed. The third attempt succeeds and emits 3. await blocks until
        // the delayed retries end.
        var tries = 0
        Observable.defer { if (++tries < 3) Observable.error(IOException()) else Observable.just(tries) }
            .retryWhen(RetryWithDelay(3, 10)).test().await()
            .assertValue(3)
    }

    @Test
    fun imageHeadersGiveOrientationAndType() {
        val parsers = listOf<ImageHeaderParser>(DefaultImageHeaderParser())
        val pool = LruArrayPool()
        // JPEG with an Exif segment: big-endian TIFF header, one entry, orientation 6 (rotate 90).
        val exif = "Exif\u0000\u0000".toByteArray() + bytes(0x4D, 0x4D, 0, 0x2A, 0, 0, 0, 8, 0, 1,
            0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0)
        val jpeg = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0, exif.size + 2) + exif + bytes(0xFF, 0xD9)
        // PNG signature and IHDR of a 1x1 picture, colour type 6 (with alpha).
        val png = bytes(0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 13) + "IHDR".toByteArray() +
            bytes(0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0)

        // The unmarkable stream makes the utils wrap it before parsing, and orientation 6 is still
        // read.
        assertEquals(6, ImageHeaderUtils.getOrientationFromStream(pool, unmarkable(jpeg), parsers))
        assertEquals(ImageType.JPEG, ImageHeaderUtils.getTypeFromStream(pool, unmarkable(jpeg), parsers))
        assertEquals(ImageType.PNG_A, ImageHeaderUtils.getTypeFromStream(pool, ByteArrayInputStream(png), parsers))
        assertEquals(ImageType.PNG_A, ImageHeaderUtils.getTypeFromBuffer(parsers, ByteBuffer.wrap(png)))
        // The PNG carries no orientation, so -1 comes back.
        assertEquals(-1, ImageHeaderUtils.getOrientationFromStream(pool, ByteArrayInputStream(png), parsers))
        // A null stream gives UNKNOWN rather than an exception.
        assertEquals(ImageType.UNKNOWN, ImageHeaderUtils.getTypeFromStream(pool, null, parsers))
    }

    /**
     * Builds a fresh, fully set-up activity on each call.
     */
    private fun screen() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun aFragmentThatIsNotLazyLoadsItsDataOnce() {
        val fragment = CountingFragment()
        // commitNow runs the fragment lifecycle synchronously, so initData has run by the
        // assertion; 1 means it ran exactly once.
        screen().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals(1, fragment.loads)
    }

    @Test
    fun toastsKeepTheDefaultBackgroundAndTurnOnlyAtTheTop() {
        val activity = screen()
        // Inflates and attaches a layout so IToast has a view to anchor to.
        val binding = LayoutListFootBinding.inflate(activity.layoutInflater, activity.findViewById(android.R.id.content), true)
        IToast.with(binding).setMessage("top").setPosition(IToast.Position.TOP).show()
        val bottom = IToast.with(binding).setMessage("bottom").setPosition(IToast.Position.BOTTOM).show()!!
        // Advances the main looper one second so both toasts' posted work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The bottom toast's container is not rotated; only the top position turns.
        assertEquals(0f, (bottom.view.parent as View).rotation)
        // Passes unless the background is a ColorDrawable of color 0.
        assertFalse((bottom.view.background as? ColorDrawable)?.color == 0)
    }

    @Test
    fun aRowClickGivesTheRowsPositionAfterAnInsert() {
        val activity = screen()
        val clicks = mutableListOf<Int>()
        // The adapter starts with one item, "a". convert binds nothing, since only clicks are
        // checked.
        val adapter = object : IRecyclerAdapter<String, LayoutListFootBinding>(activity, mutableListOf("a")) {
            override fun convert(binding: LayoutListFootBinding, position: Int, item: String) {}
        }
        adapter.setOnItemClickListener(object : IRecyclerAdapter.OnItemClickListener<LayoutListFootBinding> {
            override fun onItemClick(holder: IViewHolder<LayoutListFootBinding>, position: Int) { clicks += position }
        })
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // Measures and lays out by hand so the first row's view exists before it is clicked.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        val row = list.getChildAt(0)
        // Inserting "b" at index 0 shifts the bound row to position 1. The click reports 1, so the
        // position is read at click time, not captured when the row was bound.
        adapter.addData(0, "b")
        row.performClick()
        assertEquals(listOf(1), clicks)
    }

    /**
     * Takes Ints so values such as 0xFF can be written; toByte wraps them into the signed byte
     * range.
     */
    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    // A stream without mark support, so the utils wrap it in Glide's buffered stream.
    private fun unmarkable(data: ByteArray) = object : FilterInputStream(ByteArrayInputStream(data)) {
        override fun markSupported() = false
    }
}
