/*
 * Initializes BoxStoreHolder once per process with the application context, using a lock and a
 * flag so that repeated calls return early. An IllegalStateException thrown during init also sets
 * the flag, so later calls never retry.
 */
package com.welsanex.sfvnlibrary.util

import android.content.Context
import app.analytics.BoxStoreHolder

object ObjectBoxManager {
    private var isInitialized = false
    fun init(context: Context) {
        synchronized(this) {
            if (isInitialized) {
                return
            }
            try {
                val appContext = context.applicationContext
                BoxStoreHolder.init(appContext)
                isInitialized = true
            } catch (e: IllegalStateException) {
                // ignore
                isInitialized = true
            }
        }
    }

    fun isInitialized(): Boolean {
        return isInitialized
    }
}
