/*
 * Application entry point that installs a Glide-backed image engine and sets up Firebase with
 * MainActivity before any other component runs.
 */
package mo.gov.fdct.app.funds.application

import android.app.Application

import com.coorchice.library.ImageEngine

import common.utils.firebase.FireBaseInit

import mo.gov.fdct.app.funds.home.activity.MainActivity

import support.utils.commontools.gilde.GlideEngine

class IApplication: Application() {
    override fun onCreate() {
        super.onCreate()
        ImageEngine.install(GlideEngine(this))
        FireBaseInit.init(this,MainActivity::class.java)

    }
}
