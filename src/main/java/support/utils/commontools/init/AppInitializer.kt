/*
 * Runs at startup through Jetpack App Startup, with no other initializers required first: it
 * installs MyLog with false, stores the Application in the shared mApplication, then registers
 * activity and application lifecycle callbacks on it.
 */
package support.utils.commontools.init

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import support.utils.commontools.extensions.mApplication
import support.utils.commontools.extensions.registerActivityLifecycle
import support.utils.commontools.extensions.registerApplicationLifecycle
import support.utils.commontools.utils.MyLog

/**
 * 利用startup方式替代application的初始化方式
 */
class AppInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        MyLog.install(false)
        // The cast expects the Application context, and it must come before the two registrations
        // below, which run on mApplication.
        mApplication = (context as Application)

        mApplication.registerActivityLifecycle()
        mApplication.registerApplicationLifecycle()
    }
}
