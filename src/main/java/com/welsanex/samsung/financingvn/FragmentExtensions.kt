/*
 * Fragment wrappers that pass the fragment's context to the top-level track and trackFirebase;
 * requireContext throws when the fragment is detached, and that exception is printed and dropped.
 */
package com.welsanex.samsung.financingvn

import androidx.fragment.app.Fragment
import org.json.JSONObject

public fun Fragment.track(event: String, param: JSONObject? = null) {
    try {
        track(requireContext(), event, param)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

public fun Fragment.trackFirebase(event: String, param: JSONObject? = null) {
    try {
        trackFirebase(requireContext(), event, param)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
