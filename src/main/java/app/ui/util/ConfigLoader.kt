/*
 * Reads configuration strings from KeyValueStore. getGlobalConfig merges three stored maps.
 * getLocalized uses that merge to load a language-specific JSON object once and caches it in
 * ConfigurationsDb.
 */
package app.ui.util

import app.analytics.KeyValueStore
import com.welsanex.sfvnlibrary.util.ConfigurationsDb
import org.json.JSONObject
import java.util.Locale

object ConfigLoader {
    fun getGlobalConfig(key: String): String? {
        val resultMap = mutableMapOf<String, String>()
        val resultDefault = KeyValueStore.getValue(
            MutableMap::class.java, "global_config_" + ConfigurationsDb.getTypeDefault()
        ) as MutableMap<String, String>? ?: mutableMapOf()
        val resultApp = KeyValueStore.getValue(
            MutableMap::class.java, "global_config_" + ConfigurationsDb.getTypeApplications()
        ) as MutableMap<String, String>? ?: mutableMapOf()
        val resultLoan = KeyValueStore.getValue(
            MutableMap::class.java, "global_config_" + ConfigurationsDb.getTypeLoan()
        ) as MutableMap<String, String>? ?: mutableMapOf()
        // Later putAll calls overwrite earlier ones, so the precedence is loan over app over
        // default. For example, default X=1 and loan X=2 gives 2. A map that is not stored counts
        // as empty.
        resultMap.putAll(resultDefault)
        resultMap.putAll(resultApp)
        resultMap.putAll(resultLoan)
        return resultMap[key]
    }

    fun getLocalized(key: String): String {
        try {
            // The cache is built only while lang or localization is null. Once both are set, later
            // locale changes are not picked up.
            if (ConfigurationsDb.lang == null || ConfigurationsDb.localization == null) {
                ConfigurationsDb.lang =
                    if (Locale.getDefault().isO3Language.equals("vie", true)) "vi" else "en"
                val localizations = getGlobalConfig(
                    "LOCALIZE_" + when(ConfigurationsDb.lang) {
                        "in" -> "IN"
                        "vi" -> "VN"
                        else -> "EN"
                    }
                )!!
                ConfigurationsDb.localization = JSONObject(localizations)
            }
            return ConfigurationsDb.localization?.getString(key) ?: ""
        } catch (e: Exception) {
            return ""
        }
    }
}
