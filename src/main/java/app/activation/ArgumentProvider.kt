/*
 * Reads values from an EsignWebFragment's arguments Bundle when invoked and picks by index: 0
 * yields the parcelable "provider" as an EsignProvider, and any other index yields the
 * "requestKey" string or null.
 */
package app.activation

import android.os.Bundle
import app.activation.EsignWebFragment
import app.compat.ParcelableCompat
import app.function.NullaryAction
import com.welsanex.sfvnlibrary.bean.EsignProvider

class ArgumentProvider (val fragment: EsignWebFragment, val index: Int) : NullaryAction {

    override fun invoke() : Any? {
        when (index) {
            0 -> {
                val arguments: Bundle? = fragment.getArguments()
                val provider = if (arguments != null) {
                    ParcelableCompat.get(arguments, "provider", EsignProvider::class.java) as EsignProvider?
                } else {
                    null
                }
                // Throws if the fragment has no arguments or has no provider under that key.
                return provider!!
            }
            else -> return fragment.getArguments()?.getString("requestKey")
        }
    }

}
