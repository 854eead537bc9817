package support.utils.commontools.extensions

import android.app.Activity

import kotlin.reflect.KProperty

/**
 * Reads an intent extra of the activity once and caches it, falling back to the default value.
 */
internal class IntentDelegate<T>(private val name: String, private val defaultValue: T?) {
    private var _value: T? = null
    operator fun getValue(thisRef: Activity, property: KProperty<*>): T? {
        // A null extra is never cached, so a missing key is looked up again on each read.
        if (null == _value) {
            val extras = thisRef.intent.extras
            if (null != extras) {
                // The cast is unchecked; a wrong extra type fails only where the value is used.
                _value = extras[name] as T?
            }
        }
        // A set value of null falls back to the default.
        return if (null != _value) _value else defaultValue
    }

    operator fun setValue(thisRef: Activity, property: KProperty<*>, value: T?) {
        _value = value
    }
}
