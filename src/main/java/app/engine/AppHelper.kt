package app.engine

import android.os.Bundle
import app.dialog.ServiceLocator

/**
 * Builds the agreement viewer with its arguments. The constructor value is the instance's type.
 */
open class AppHelper(@JvmField val type: Int) {

    companion object {
        @JvmStatic
        fun createFragment(
            url: String,
            trackName: String?,
            title: String?,
        ): ServiceLocator {
            val fragment = ServiceLocator()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putBoolean("agreeAtBottom", false)
            bundle.putString("trackName", trackName)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }
}
