/*
 * Shows the splash layout for SPLASH_MILLIS, then starts MainActivity and closes itself.
 */
package mo.gov.fdct.app.funds.home.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mo.gov.fdct.app.R
import support.utils.commontools.extensions.doAutoLang

/**
 * The launcher: shows the splash screen, then the main screen.
 */
class SplashActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: android.content.Context) {
        // The context from doAutoLang replaces newBase before any resource is read, so the layout
        // below uses it.
        super.attachBaseContext(newBase.doAutoLang())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Posting on the decor view delays the switch; finish keeps the splash off the back stack,
        // so Back from the main screen does not return to it.
        window.decorView.postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, SPLASH_MILLIS)
    }

    companion object {
        const val SPLASH_MILLIS = 1000L
    }
}
