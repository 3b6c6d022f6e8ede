/*
 * Holds one shared string table; get returns the key itself when it is absent, and init must run
 * first.
 */
package vn.renrirex.ekyc.core.manager

object RenrirexLanguageManager {
    private lateinit var languageMap: Map<String, String>

    @JvmStatic
    fun get(key: String): String = languageMap[key] ?: key

    fun init(languageMap: Map<String, String>) {
        this.languageMap = languageMap
    }
}
