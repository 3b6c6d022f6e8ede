/*
 * LRU cache holding at most 20 EesConfig entries keyed by app id. On a miss it loads the stored
 * entry from the database through ConfigManager. The entry is parsed and applied there, and the
 * resulting value is read back from store.eesCache.
 */
package app.telnoto

import androidx.collection.LruCache
import com.google.android.gms.internal.measurement.EesConfig
import common.Checks

class TelnoToCache(private val store: ConfigManager) : LruCache<String, EesConfig>(20) {
    override fun create(key: String): EesConfig? {
        val appId = key
        Checks.checkNotEmpty(appId)
        store.checkReady()
        Checks.checkNotEmpty(appId)
        val database = store.manager.database
        Components.requireInitialized(database)
        // When the database has no entry, create returns null, so LruCache stores nothing and get
        // returns null. The same can happen if applyConfig leaves no entry in eesCache.
        return database.getConfigEntry(appId)?.let { entry ->
            val logger = (store.service as MeasurementService).logger
            MeasurementService.checkInitialized(logger)
            logger.verbose.log(appId, "Populate EES config from database on cache miss. appId")
            val config = store.parseConfig(appId, entry.data as ByteArray)
            store.applyConfig(appId, config)
            store.eesCache.snapshot()[appId]
        }
    }
}
