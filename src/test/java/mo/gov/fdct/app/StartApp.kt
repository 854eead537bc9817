package mo.gov.fdct.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start: runs the app in Robolectric against the server stand-in, from the launcher to
 * the main screen (signed in first when -Dstart.user=NAME -Dstart.password=PW are given), prints the
 * texts on the screen and writes it to target/screen.png. It checks nothing.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp : AppTest() {

    @Test
    fun start() {
        // Without start.user the app starts signed out; a missing start.password counts as empty.
        System.getProperty("start.user")?.let { signIn(it, System.getProperty("start.password", "")) }
        val main = startMain()
        // Three seconds of real time with the looper running, so requests started by the main
        // screen can finish and show.
        val end = System.currentTimeMillis() + 3000
        waitUntil { System.currentTimeMillis() > end }
        val root = main.window.decorView
        println("Screen: ${main.javaClass.simpleName}")
        printTexts(root)
        // Sized from the qualifiers: 360 x 640 dp at xhdpi's factor of 2 gives a 720 x 1280 pixel
        // screen.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/screen.png")
    }

    private fun printTexts(view: View) {
        // Hidden views and everything under them are skipped, so only what is on screen is
        // printed.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
