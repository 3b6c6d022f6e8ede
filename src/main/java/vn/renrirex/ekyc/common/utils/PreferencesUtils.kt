/*
 * Stores three string settings in one private SharedPreferences file: language version, card model
 * name and card model version. init must run first, because preferences is lateinit and any
 * earlier getter or setter throws UninitializedPropertyAccessException. A value that was never set
 * reads back as an empty string.
 */
package vn.renrirex.ekyc.common.utils

import android.content.Context
import android.content.SharedPreferences

object PreferencesUtils {
    private const val PREFS_NAME = "renrirex_ekyc_prefs"
    private const val KEY_LANGUAGE_VERSION = "language_version"
    private const val KEY_CARD_MODEL_NAME = "card_model_name"
    private const val KEY_CARD_MODEL_VERSION = "card_model_version"

    private lateinit var preferences: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        // Keeping the application context means no activity is held alive by this object.
        preferences = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Property form of getLanguageVersion. JvmName renames its getter so it does not clash with
     * the static getLanguageVersion on the JVM.
     */
    val languageVersion: String
        @JvmName("languageVersion") get() = getLanguageVersion()

    @JvmStatic
    fun getLanguageVersion(): String = preferences.getString(KEY_LANGUAGE_VERSION, "") ?: ""

    /**
     * apply writes to disk asynchronously, but the getters see the new value at once.
     */
    @JvmStatic
    fun setLanguageVersion(version: String) =
        preferences.edit().putString(KEY_LANGUAGE_VERSION, version).apply()

    @JvmStatic
    fun getCardModelName(): String = preferences.getString(KEY_CARD_MODEL_NAME, "") ?: ""

    @JvmStatic
    fun setCardModelName(name: String) = preferences.edit().putString(KEY_CARD_MODEL_NAME, name).apply()

    @JvmStatic
    fun getCardModelVersion(): String = preferences.getString(KEY_CARD_MODEL_VERSION, "") ?: ""

    @JvmStatic
    fun setCardModelVersion(version: String) =
        preferences.edit().putString(KEY_CARD_MODEL_VERSION, version).apply()
}
