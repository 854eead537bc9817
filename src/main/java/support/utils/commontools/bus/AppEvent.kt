package support.utils.commontools.bus

/**
 * Posted when the whole app comes to the foreground (true) or goes to the background (false).
 */
data class AppEvent(val isAppVisible: Boolean)
