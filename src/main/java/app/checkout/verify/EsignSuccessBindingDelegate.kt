/*
 * Binds the e-sign success layout to the fragment's already-inflated view on first read and caches
 * the binding for later reads. It drops the binding when the view lifecycle reaches onDestroy, so
 * the next view is bound afresh.
 */
package app.checkout.verify

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.lorberex.sfvn.databinding.FragmentEsignSuccessMwgBinding

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class EsignSuccessBindingDelegate(
    private val fragment: EsignSuccessFragment,
) : ReadOnlyProperty<Fragment, FragmentEsignSuccessMwgBinding>, DefaultLifecycleObserver {

    @JvmField
    var binding: FragmentEsignSuccessMwgBinding? = null

    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>,
    ): FragmentEsignSuccessMwgBinding {
        val current = binding

        if (current != null) {
            return current
        }

        val lifecycle = thisRef.viewLifecycleOwner.lifecycle

        // Only a DESTROYED view lifecycle fails this check, since every other state is at least
        // INITIALIZED.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {

            throw IllegalStateException(
                "Cannot access view bindings. View lifecycle is " + lifecycle.currentState + "!",
            )
        }

        val view = fragment.requireView()

        val bound = FragmentEsignSuccessMwgBinding.bind(view)

        binding = bound

        lifecycle.addObserver(this)

        return bound
    }

    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }
}
