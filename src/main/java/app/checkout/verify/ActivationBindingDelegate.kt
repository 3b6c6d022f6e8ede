/*
 * Lazily binds the activation layout to the fragment's view and keeps that binding until the view
 * lifecycle is destroyed. The first read after a view exists binds it and registers this delegate
 * as an observer, so onDestroy clears the cache and the next view gets a fresh binding.
 */
package app.checkout.verify

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorberex.sfvn.databinding.FragmentActivationMwgBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivationBindingDelegate(
    private val fragment: ActivationFragment
) : ReadOnlyProperty<Any?, FragmentActivationMwgBinding>, DefaultLifecycleObserver {

    private var binding: FragmentActivationMwgBinding? = null

    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): FragmentActivationMwgBinding {
        binding?.let { return it }

        val lifecycle = (thisRef as Fragment).viewLifecycleOwner.lifecycle
        // DESTROYED ranks below INITIALIZED, so only a destroyed view lifecycle is rejected here.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException(
                "Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!"
            )
        }

        return FragmentActivationMwgBinding.bind(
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
