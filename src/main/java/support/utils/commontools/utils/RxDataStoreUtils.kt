/*
 * Reads and writes typed entries in a Preferences-backed RxDataStore through extension functions
 * keyed by plain strings. Each read builds a typed key, blocks on the first snapshot from the data
 * stream, and swaps a missing entry or read error for a fixed default. Each write copies the
 * current preferences, sets or removes one entry and returns the copy as the new store contents.
 * Values of types without a preferences key are stored as JSON strings, which readObject turns
 * back into instances with Gson.
 */
package support.utils.commontools.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.rxjava3.RxDataStore
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Single
import support.utils.commontools.extensions.toJSON

object RxDataStoreUtils {

    /**
     * Blocks the calling thread until the store emits its first snapshot; a missing entry makes !!
     * throw, and onErrorReturn turns that, or any read error, into false.
     */
    fun RxDataStore<Preferences>.readBoolean(strKey: String): Boolean {
        val key = booleanPreferencesKey(strKey)
        return data
            .map { it[key]!! }
            .onErrorReturn { false }
            .blockingFirst()

    }

    /**
     * A missing entry yields Double.NaN rather than 0.0, so a caller can test for it with isNaN.
     */
    fun RxDataStore<Preferences>.readDouble(strKey: String): Double {
        val key = doublePreferencesKey(strKey)
        return data
            .map { it[key]!! }
            .onErrorReturn { Double.NaN }
            .blockingFirst()
    }

    /**
     * A missing entry or read error gives 0f, the same as a stored zero.
     */
    fun RxDataStore<Preferences>.readFloat(strKey: String): Float {
        val key = floatPreferencesKey(strKey)
        return data
            .map { it[key]!! }
            .onErrorReturn { 0f }
            .blockingFirst()
    }

    /**
     * A missing entry or read error gives 0, the same as a stored zero.
     */
    fun RxDataStore<Preferences>.readInt(strKey: String): Int {
        val key = intPreferencesKey(strKey)
        return data
            .map { it[key]!! }
            .onErrorReturn { 0 }
            .blockingFirst()
    }

    /**
     * The lambda's 0 becomes 0L, since the stream's type is Long.
     */
    fun RxDataStore<Preferences>.readLong(strKey: String): Long {
        val key = longPreferencesKey(strKey)
        return data
            .map { it[key]!! }
            .onErrorReturn { 0 }
            .blockingFirst()
    }

    /**
     * Returns null when strKey has no entry or the read fails; otherwise Gson parses the stored
     * string into classOfT, for example a value saved by the else branch of writeValue.
     */
    fun <T> RxDataStore<Preferences>.readObject(strKey: String,classOfT: Class<T>): T? {
        val key = stringPreferencesKey(strKey)
        // Set when nothing is stored; the "{}" fallback is then not parsed
        var err = false
        val result = data
            .map {
                // Throwing here sends a missing entry into onErrorReturn, which sets err.
                it[key] ?: throw Error("$key not data")
            }
            .onErrorReturn {
                err = true
                "{}"
            }
            .blockingFirst()
        MyLog.d("readObject",strKey+" : $err")
        return if (!err) Gson().fromJson(result, classOfT) else null
    }

    /**
     * A missing entry gives an empty string.
     */
    fun RxDataStore<Preferences>.readString(strKey: String): String {
        val key = stringPreferencesKey(strKey)
        return data
            .map { it[key]!! }
            .onErrorReturn { "" }
            .blockingFirst()
    }

    fun RxDataStore<Preferences>.closeFlowable(){

    }

    /**
     * The returned Single emits the preferences after the entry named strKey is dropped.
     */
    fun RxDataStore<Preferences>.remove(strKey: String): Single<Preferences> {
        return updateDataAsync{ prefsIn ->
            val key = intPreferencesKey(strKey)
            // The copy is needed because prefsIn is read-only inside the update lambda.
            val currentPrefs = prefsIn.toMutablePreferences()
            currentPrefs.remove(key)
            Single.just(currentPrefs)
        }
    }

    fun RxDataStore<Preferences>.writeValue(strKey: String, value : Any): Single<Preferences> {
        // The branch is chosen by the runtime type of value, and value is smart-cast inside it, so
        // the key type matches what it holds: writeValue("n", 5) stores under an Int key, which
        // readInt("n") reads back.
        return when(value){
            is Int -> updateDataAsync { prefsIn ->
                val key = intPreferencesKey(strKey)
                val currentPrefs = prefsIn.toMutablePreferences()
                currentPrefs[key] = value
                Single.just(currentPrefs)
            }
            is String -> updateDataAsync { prefsIn ->
                val key = stringPreferencesKey(strKey)
                val currentPrefs = prefsIn.toMutablePreferences()
                currentPrefs[key] = value
                Single.just(currentPrefs)
            }
            is Boolean -> updateDataAsync { prefsIn ->
                val key = booleanPreferencesKey(strKey)
                val currentPrefs = prefsIn.toMutablePreferences()
                currentPrefs[key] = value
                Single.just(currentPrefs)
            }
            is Double -> updateDataAsync { prefsIn ->
                val key = doublePreferencesKey(strKey)
                val currentPrefs = prefsIn.toMutablePreferences()
                currentPrefs[key] = value
                Single.just(currentPrefs)
            }
            is Float -> updateDataAsync { prefsIn ->
                val key = floatPreferencesKey(strKey)
                val currentPrefs = prefsIn.toMutablePreferences()
                currentPrefs[key] = value
                Single.just(currentPrefs)
            }
            is Long -> updateDataAsync { prefsIn ->
                val key = longPreferencesKey(strKey)
                val currentPrefs = prefsIn.toMutablePreferences()
                currentPrefs[key] = value
                Single.just(currentPrefs)
            }
            else -> updateDataAsync { prefsIn ->
                val key = stringPreferencesKey(strKey)
                val currentPrefs = prefsIn.toMutablePreferences()
                // Any other type is turned into a JSON string under a String key, so readString
                // returns the raw JSON and readObject parses it.
                currentPrefs[key] = value.toJSON()
                Single.just(currentPrefs)
            }
        }
    }
}
