/*
 * Binds the fragment's existing view on first read and caches the binding. It also registers
 * itself on the view lifecycle, and the cache is cleared on destroy so a recreated view gets a
 * fresh binding.
 */
package app.checkout.verify

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorberex.sfvn.databinding.FragmentKycFailedExpiredMwgBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewBindingDelegate(val fragment: KycFailedExpiredFragment) :
    ReadOnlyProperty<Any?, FragmentKycFailedExpiredMwgBinding>, DefaultLifecycleObserver {
    var binding: FragmentKycFailedExpiredMwgBinding? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): FragmentKycFailedExpiredMwgBinding {
        // Only thisRef's lifecycle is used here. The bound view comes from the fragment passed to
        // the constructor.
        val fragment = thisRef as Fragment
        binding?.let { return it }
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        // Every state except DESTROYED is at least INITIALIZED, so this rejects reads from a
        // destroyed view lifecycle.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException("Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!")
        }
        val view = this.fragment.requireView()
        return FragmentKycFailedExpiredMwgBinding.bind(view).also {
            binding = it
            lifecycle.addObserver(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }
}
