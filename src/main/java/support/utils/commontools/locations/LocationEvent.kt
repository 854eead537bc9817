/*
 * Mutable holder for one Location, with value equality from the data class.
 */
package support.utils.commontools.locations

import android.location.Location

data class LocationEvent(var location: Location)
