/*
 * Declares a single no-argument launchAppSettings operation that implementing classes must
 * provide.
 */
package support.utils.commontools.extensions

@Suppress("UNUSED")
interface AppSettingsScope {
    fun launchAppSettings()
}
