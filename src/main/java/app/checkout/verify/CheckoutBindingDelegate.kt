/*
 * Lazily binds the checkout layout to the verification fragment's view and caches the binding for
 * as long as that view lives. The first access after the view exists binds it and subscribes this
 * delegate to the view lifecycle, so onDestroy drops the cached binding and a recreated view is
 * bound anew.
 */
package app.checkout.verify

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorberex.sfvn.databinding.FragmentCheckoutMwgBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class CheckoutBindingDelegate(
    private val fragment: CheckoutVerificationFragment
) : ReadOnlyProperty<Any?, FragmentCheckoutMwgBinding>, DefaultLifecycleObserver {

    private var binding: FragmentCheckoutMwgBinding? = null

    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): FragmentCheckoutMwgBinding {
        binding?.let { return it }

        val lifecycle = (thisRef as Fragment).viewLifecycleOwner.lifecycle
        // The state order puts DESTROYED below INITIALIZED, so only a destroyed view lifecycle
        // fails this check.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException(
                "Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!"
            )
        }

        return FragmentCheckoutMwgBinding.bind(
            fragment.requireView()
        ).also {
            binding = it
            lifecycle.addObserver(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }
}
