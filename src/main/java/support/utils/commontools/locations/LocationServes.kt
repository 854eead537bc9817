/*
 * Wraps LocationManager to get fixes from both the GPS and network providers. Continuous updates,
 * at most every ten minutes, go from two listeners into locationBus, a PublishSubject that
 * requestLocationUpdates creates and onDestroy completes and clears, so subscribers must read the
 * bus after updates are requested. requestUpdateNow instead gives a one-shot Observable per
 * subscription that ends with the first fix or with a provider change. Permission lint is
 * suppressed, so callers must already hold location permission.
 */
package support.utils.commontools.locations

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import support.utils.commontools.utils.MyLog

class LocationServes(context: Context) {
    /**
     * Update interval in milliseconds: 1000 × 60 × 10 = 600,000, or ten minutes.
     */
    private val time = 1000 * 60 * 10L
    internal val manager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Passes each GPS fix to locationBus; while the bus is null the fix is dropped. Status and
     * provider changes are only logged.
     */
    private val gpsLocationListener = object : LocationListener {
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            MyLog.d("LocationServes", "onStatusChanged:$provider")
        }

        override fun onProviderEnabled(provider: String) {
            MyLog.d("LocationServes", "onProviderEnabled:$provider")
        }

        override fun onProviderDisabled(provider: String) {
            MyLog.d("LocationServes", "onProviderDisabled:$provider")
        }

        override fun onLocationChanged(location: Location) {
            locationBus?.onNext(location)
        }
    }
    /**
     * Same as the GPS listener; both push into one bus, so a subscriber tells the source only by
     * the Location's provider.
     */
    private val networkLocationListener = object : LocationListener {
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            MyLog.d("LocationServes", "onStatusChanged:$provider")
        }

        override fun onProviderEnabled(provider: String) {
            MyLog.d("LocationServes", "onProviderEnabled:$provider")
        }

        override fun onProviderDisabled(provider: String) {
            MyLog.d("LocationServes", "onProviderDisabled:$provider")
        }

        override fun onLocationChanged(location: Location) {
            locationBus?.onNext(location)
        }
    }

    @SuppressLint("MissingPermission")
    private fun setupLocations() {
        requestLocationUpdates()
    }

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates() {
        // Minimum distance 0 m, so only the ten-minute interval limits how often fixes arrive.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, time, 0f, gpsLocationListener)
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, time, 0f, networkLocationListener)
        // A later call keeps the bus, so its subscribers go on receiving fixes.
        locationBus = locationBus ?: PublishSubject.create<Location>()
    }

    @SuppressLint("MissingPermission")
    fun getLastKnownLocations(): Location? {
        // Prefers the cached GPS fix and asks the network provider only when that is null; returns
        // null if neither has one.
        return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * 如果有提供者则返回
     */
    fun isGPS(): Boolean {
        return (manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
    }

    fun isNetwork(): Boolean {
        return (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
    }

    /**
     * 销毁
     */
    fun onDestroy() {
        manager.removeUpdates(gpsLocationListener)
        manager.removeUpdates(networkLocationListener)

        // Subscribers get onComplete; after nulling, a later requestLocationUpdates builds a new
        // subject that old subscribers never see.
        locationBus?.onComplete()
        locationBus = null
    }

    @SuppressLint("MissingPermission")
    fun requestUpdateNow(): Observable<Location> {
        // Cold source: every subscription registers its own listener, and removes it when the
        // stream ends or is disposed.
        return Observable.create<Location> { emitter ->
            val listener = object : LocationListener {
                override fun onFlushComplete(requestCode: Int) {
                    MyLog.d("onFlushComplete", requestCode)
                }

                override fun onLocationChanged(locations: MutableList<Location>) {
                    MyLog.d("onLocationChanged", locations)
                    // From API 31 the system hands fixes over here, in batches.
                    locations.forEach { onLocationChanged(it) }
                }

                // The first fix from either provider ends the stream, and onComplete runs the
                // cancellable that removes the listener; any later callback hits a finished
                // emitter and is ignored.
                override fun onLocationChanged(location: Location) {
                    emitter.onNext(location)
                    emitter.onComplete()
                }

                override fun onProviderEnabled(provider: String) {
                    MyLog.d("onProviderEnabled", provider)
                    // Sent to the emitter, so subscribers see it as onError.
                    emitter.tryOnError(Throwable("onProviderEnabled $provider"))
                }

                // tryOnError does not raise an undeliverable error if the stream has already
                // ended, so a provider change after the first fix is harmless.
                override fun onProviderDisabled(provider: String) {
                    MyLog.d("onProviderDisabled", provider)
                    emitter.tryOnError(Throwable("onProviderDisabled $provider"))
                }
            }
            // 拿到定位、出错或取消订阅时注销监听器
            emitter.setCancellable { manager.removeUpdates(listener) }

            // Interval 0 and distance 0 ask for fixes as soon as possible; one listener serves
            // both providers, so whichever answers first wins.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener)
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, listener)
        }
    }

    /**
     * Null until requestLocationUpdates runs, and again after onDestroy.
     */
    var locationBus: PublishSubject<Location>? = null

    /**
     * Same as calling requestLocationUpdates directly.
     */
    fun startLocations() {
        setupLocations()
    }
}
