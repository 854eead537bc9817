package support.utils.commontools.locations

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationServesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val device = shadowOf(app.getSystemService(LocationManager::class.java))
    private val serves = LocationServes(app)

    @Before
    fun providersOn() {
        // A disabled provider makes requestUpdateNow's stream fail at registration.
        device.setProviderEnabled(GPS_PROVIDER, true)
        device.setProviderEnabled(NETWORK_PROVIDER, true)
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
    }

    private fun fix(provider: String, latitude: Double) =
        Location(provider).apply { this.latitude = latitude; time = System.currentTimeMillis() }

    /** A fix as the system delivers it from API 31: a batch to each listener of its provider. */
    private fun deliver(location: Location) {
        device.getLocationUpdateListeners(location.provider).toList().forEach { it.onLocationChanged(listOf(location)) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun lastKnownLocationPrefersGps() {
        device.setProviderEnabled(GPS_PROVIDER, false)
        assertFalse(serves.isGPS())
        assertTrue(serves.isNetwork())
        assertNull(serves.getLastKnownLocations())
        device.setLastKnownLocation(NETWORK_PROVIDER, fix(NETWORK_PROVIDER, 22.1))
        assertEquals(NETWORK_PROVIDER, serves.getLastKnownLocations()!!.provider)
        device.setLastKnownLocation(GPS_PROVIDER, fix(GPS_PROVIDER, 22.2))
        assertEquals(GPS_PROVIDER, serves.getLastKnownLocations()!!.provider)
    }

    @Test
    fun updatesReachTheBusUntilDestroyed() {
        serves.startLocations()
        val bus = serves.locationBus!!.test()
        deliver(fix(GPS_PROVIDER, 22.19))
        deliver(fix(NETWORK_PROVIDER, 22.2))
        bus.assertValueCount(2)
        serves.onDestroy()
        bus.assertComplete()
        assertTrue(device.locationUpdateListeners.isEmpty())
    }

    @Test
    fun requestUpdateNowGivesOneFixThenStops() {
        val now = serves.requestUpdateNow().test()
        deliver(fix(NETWORK_PROVIDER, 22.3))
        now.assertValue { it.latitude == 22.3 }.assertComplete()
        assertTrue(device.locationUpdateListeners.isEmpty())
    }

    @Test
    fun requestUpdateNowLetsGoOnDisposeAndFailsWhenAProviderTurnsOff() {
        serves.requestUpdateNow().test().dispose()
        assertTrue(device.locationUpdateListeners.isEmpty())
        val now = serves.requestUpdateNow().test()
        device.setProviderEnabled(GPS_PROVIDER, false)
        shadowOf(Looper.getMainLooper()).idle()
        now.assertError { it.message == "onProviderDisabled gps" }
        assertTrue(device.locationUpdateListeners.isEmpty())
    }
}
