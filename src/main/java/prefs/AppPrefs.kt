/*
 * Keeps the app's settings in the private "app_prefs" SharedPreferences, with each value stored
 * under its enum constant's name.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

object AppPrefs {
    private lateinit var preferences: SharedPreferences

    /**
     * Must run before any key is read or written, or the lateinit field throws; App.onCreate calls
     * it.
     */
    fun init(context: Context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    }

    /** Each stored setting, under its own name; unset flags read false and unset strings null. */
    enum class Keys {
        CONNECTION_STATUS,
        IS_IRANIAN_USER_BY_SERVER,
        IS_IRANIAN_USER,
        SHOW_ADMOB_ADS,
        IS_FIRST_TIME_LAUNCH,
        APP_OPEN_AD_UNIT,
        APP_OPEN_ACTIVE;

        fun getBoolean() = preferences.getBoolean(name, false)

        /**
         * apply changes the in-memory value at once and writes to disk in the background.
         */
        fun setBoolean(value: Boolean) = preferences.edit().putBoolean(name, value).apply()

        fun getString(): String? = preferences.getString(name, null)
    }
}
