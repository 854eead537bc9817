package support.utils.commontools.utils

import android.content.Context

import java.util.UUID

object AppUtils {
    /**
     * A stable id for this install: a random UUID kept in SharedPreferences from the first call on.
     */
    fun getCustomId(context: Context): String? {
        val preferences = context.getSharedPreferences("app_utils", Context.MODE_PRIVATE)
        // Only the first call finds no id and makes one. apply() writes it in the background, and
        // later calls read back the same value.
        return preferences.getString("custom_id", null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString("custom_id", it).apply() }
    }
}
