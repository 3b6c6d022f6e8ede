/*
 * Builds one text lookup map from a remote language resource, and uses a locally cached copy when
 * the server's newest version id matches the stored one. getLanguageMap lists versions, then
 * either loads the cache or fetches and caches a fresh copy, and merges its sdk and appDemo
 * entries into a single shared map. Every path, including failures, returns that same map
 * instance. Entries from earlier calls stay in it, so keys are only overwritten, never removed.
 */
package vn.renrirex.ekyc.api.manager

import android.content.Context
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import vn.renrirex.ekyc.api.repository.RenrirexLanguageRepository
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.common.utils.PreferencesUtils
import vn.renrirex.ekyc.core.model.dto.DynamicLanguage

object LanguageService {
    private val classTag = javaClass.simpleName

    private val languageMap = HashMap<String, String>()

    private fun loadLanguageIntoMap(language: DynamicLanguage) {
        // appDemo is merged after sdk, so a key present in both ends up with the appDemo value.
        languageMap.putAll(language.data.data.sdk)
        languageMap.putAll(language.data.data.appDemo)
        Log.v(classTag, "loadLanguageIntoMap \u2192 $languageMap")
    }
    suspend fun getLanguageMap(
        context: Context,
        baseURL: String,
        type: String,
        lang: String,
        customer: String? = null
    ): HashMap<String, String> {
        try {
            val repository = RenrirexLanguageRepository(baseURL)

            val version = repository.listVersions(type, lang, customer)
            if (version != null && version.data.isNotEmpty()) {
                // Only the first listed version is compared. A different id, or a cache that loads
                // as null, falls through to a full fetch.
                if (version.data[0].versionId == PreferencesUtils.languageVersion) {
                    val language = RenrirexCacheManager.loadLanguage(context)
                    if (language != null) {
                        loadLanguageIntoMap(language = language)
                        return languageMap
                    }
                }
            }

            // A null fetch returns the map as it stands, with nothing cached or merged.
            val language: DynamicLanguage = repository.fetchLanguage(
                type = type,
                lang = lang,
                customer = customer,
            ) ?: return languageMap
            Log.v(classTag, "init → $language")
            RenrirexCacheManager.cacheLanguage(context, language)
            loadLanguageIntoMap(language = language)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation reaches the caller instead of being logged and
            // swallowed by the generic Exception branch below.
            throw e
        } catch (e: IOException) {
            Log.e(classTag, "Network error", e)
        } catch (e: Exception) {
            Log.e(classTag, "Unexpected error", e)
        }
        return languageMap
    }
}
