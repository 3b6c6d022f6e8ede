/*
 * Creates the screen's view binding from the fragment's view on first read and caches it. It also
 * registers itself on the view lifecycle, so the cache is cleared on destroy and the next view
 * gets a fresh binding.
 */
package app.idcard

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorberex.sfvn.databinding.FragmentTakeNationalIdBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view on first access and drops the binding
 * when the view lifecycle is destroyed.
 */
internal class NationalIdBindingDelegate(private val fragment: TakeNationalIdFragment) : ReadOnlyProperty<Any?, FragmentTakeNationalIdBinding>, DefaultLifecycleObserver {
    private var binding: FragmentTakeNationalIdBinding? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): FragmentTakeNationalIdBinding {
        val cached = binding
        if (cached != null) return cached
        // thisRef must be a Fragment. Reading viewLifecycleOwner when the fragment has no view
        // throws, and the check below fails only in the DESTROYED state.
        val lifecycle = (thisRef as Fragment).viewLifecycleOwner.lifecycle
        check(lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            "Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!"
        }
        val view: View = fragment.requireView()
        val newBinding = FragmentTakeNationalIdBinding.bind(view)
        binding = newBinding
        // The observer is added once per bound view, because later reads return from the cache.
        lifecycle.addObserver(this)
        return newBinding
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Clearing the cache keeps the binding of a destroyed view from being returned once the
        // view is recreated.
        binding = null
    }
}
