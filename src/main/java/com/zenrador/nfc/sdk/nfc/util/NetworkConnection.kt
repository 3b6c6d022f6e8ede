/*
 * Exposes connectivity as LiveData that watches the system only while it has an active observer.
 * onActive publishes the current state and registers a default-network callback, and onInactive
 * unregisters it.
 */
package com.zenrador.nfc.sdk.nfc.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData

/**
 * Whether the device has a network connection, while observed.
 */
class NetworkConnection(context: Context) : LiveData<Boolean>() {
    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val callback = object : ConnectivityManager.NetworkCallback() {
        // postValue is used because these callbacks arrive off the main thread.
        override fun onAvailable(network: Network) = postValue(true)
        override fun onLost(network: Network) = postValue(false)
    }

    override fun onActive() {
        // This seeds the value before the first callback arrives.
        postValue(manager.activeNetworkInfo?.isConnected == true)
        manager.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        manager.unregisterNetworkCallback(callback)
    }
}
