/*
 * Persists the chosen language in a preferences DataStore and applies it. doAutoLang maps the
 * stored name to a Lang and builds a context with that locale, getLangName yields a display name,
 * and saveChangeLang writes the name, exits the app and opens the given activity.
 */
package support.utils.commontools.extensions

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.LocaleList

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.rxjava3.RxPreferenceDataStoreBuilder
import androidx.datastore.rxjava3.RxDataStore

import java.util.Locale

import support.utils.commontools.R
import support.utils.commontools.manager.AppManager
import support.utils.commontools.utils.RxDataStoreUtils.readString
import support.utils.commontools.utils.RxDataStoreUtils.writeValue

/**
 * Serves as both the DataStore file name and the key that is read and written.
 */
const val LANG_KEY = "m-lang"

val langCache: RxDataStore<Preferences> by lazy {
    RxPreferenceDataStoreBuilder(
        mApplication,
        LANG_KEY
    ).build()
}

fun Context.doAutoLang(): Context {
    val langStr = langCache.readString(LANG_KEY)
    // A missing or unknown name returns this context unchanged.
    val lang: Lang = when (langStr) {
        Lang.en.name -> Lang.en
        Lang.zh_hant.name -> Lang.zh_hant
        Lang.pt.name -> Lang.pt
        else -> return this
    }
    return this.toChangeLang(lang)
}

fun Context.getLangName(): String = langCache.readString(LANG_KEY).run {
    when (this) {
        Lang.zh_hant.name -> Lang.zh_hant.langName
        Lang.pt.name -> Lang.pt.langName
        Lang.en.name -> Lang.en.langName
        else -> null
    }
} ?: run {
    // Without a stored choice, matches the lang string resource against the enum names, falling
    // back to zh_hant.
    for (lang in Lang.values()) {
        if (lang.name == this.getString(R.string.lang)) return lang.langName
    }
    Lang.zh_hant.langName
}

fun Context.saveChangeLang(lang: Lang, clas: Class<*>) {
    // blockingGet waits for the write, so the value is stored before the app exits.
    langCache.writeValue(LANG_KEY, lang.name)
        .blockingGet()
    AppManager.doAppExit()
    startActivity(
        Intent(this, clas)
    )
}

fun Context.toChangeLang(lang: Lang): Context {
    val configuration: Configuration = this.resources.configuration
    val locale = Locale(lang.name)
    configuration.setLocales(LocaleList(locale))
    return this.createConfigurationContext(configuration)
}
