/*
 * Reads and writes one private preferences file through ContextHelper.app, so App must set that
 * context before any call.
 */
package app.common.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one preferences file. put() stores a value by its type; null removes the key.
 */
object PrefsUtil {
    /**
     * The getter looks the file up on every access, and the platform returns the same
     * SharedPreferences object for the same name.
     */
    private val prefs: SharedPreferences
        get() = ContextHelper.app.getSharedPreferences("xfjfzn", Context.MODE_PRIVATE)

    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        // Any other type, such as a Double, is stored as its toString(), so put("x", 2.5) stores
        // "2.5" and only getString reads it back. Reading a key with a getter of another type
        // throws ClassCastException.
        when (value) {
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply() writes to disk in the background, but reads made right after already see the new
        // value.
        editor.apply()
    }

    fun contains(key: String): Boolean = prefs.contains(key)

    fun getString(key: String, default: String = ""): String = prefs.getString(key, default) ?: default

    fun getInt(key: String, default: Int = 0): Int = prefs.getInt(key, default)

    fun putInt(key: String, value: Int) = put(key, value)

    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = put(key, value)

    fun clear() {
        // Removes every key in the file, including the privacy consent flag that PrivacyState
        // keeps here.
        prefs.edit().clear().apply()
    }
}
