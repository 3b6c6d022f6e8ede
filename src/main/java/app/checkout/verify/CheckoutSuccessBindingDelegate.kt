/*
 * Binds the checkout success layout to the fragment's already-inflated view on first read and
 * caches that binding. It clears the cache when the view lifecycle reaches onDestroy, so each new
 * view gets a fresh bind.
 */
package app.checkout.verify

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.lorberex.sfvn.databinding.FragmentCheckoutSuccessMwgBinding

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class CheckoutSuccessBindingDelegate(
    private val fragment: CheckoutSuccessFragment,
) : ReadOnlyProperty<Fragment, FragmentCheckoutSuccessMwgBinding>, DefaultLifecycleObserver {

    @JvmField
    var binding: FragmentCheckoutSuccessMwgBinding? = null

    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>,
    ): FragmentCheckoutSuccessMwgBinding {
        val current = binding
        if (current != null) {
            return current
        }

        val lifecycle = thisRef.viewLifecycleOwner.lifecycle

        // Every state except DESTROYED counts as at least INITIALIZED, so this throws only when
        // the view lifecycle is already destroyed.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException(
                "Cannot access view bindings. View lifecycle is " + lifecycle.currentState + "!",
            )
        }

        val view = fragment.requireView()

        val bound = FragmentCheckoutSuccessMwgBinding.bind(view)

        binding = bound
        // The observer is registered only on the first bind, so the cache is cleared once per
        // bound view.
        lifecycle.addObserver(this)

        return bound
    }

    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }
}
