/*
 * Returns the CacheHolder for a name, creating it once under CacheHolder.lock.
 */
package app.analytics

import app.cache.CacheHolder

fun getInstance(name: String): CacheHolder {
    synchronized(CacheHolder.lock) {
        return CacheHolder.cacheMap.getOrPut(name) { CacheHolder() }
    }
}
