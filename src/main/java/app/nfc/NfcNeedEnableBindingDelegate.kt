/*
 * Property delegate that binds the NFC-enable screen's view on first read and caches the binding
 * until the view lifecycle is destroyed. The first read checks the view lifecycle, binds the
 * fragment's current view and registers the delegate as an observer of that lifecycle. onDestroy
 * clears the cache, so a recreated view gets a fresh binding rather than a stale one.
 */
package app.nfc

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorberex.sfvn.databinding.FragmentNfcNeedEnableBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class NfcNeedEnableBindingDelegate(
    private val fragment: NfcNeedEnableFragment
) : ReadOnlyProperty<Fragment, FragmentNfcNeedEnableBinding>,
    DefaultLifecycleObserver {
    private var binding: FragmentNfcNeedEnableBinding? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): FragmentNfcNeedEnableBinding {
        return binding ?: run {
            val lifecycle = thisRef.viewLifecycleOwner.lifecycle
            // INITIALIZED is the lowest live state, so this check fails only once the view
            // lifecycle is DESTROYED; viewLifecycleOwner already throws when there is no view.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                throw IllegalStateException("Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!")
            }
            val view = fragment.requireView()
            val newBinding = FragmentNfcNeedEnableBinding.bind(view)
            binding = newBinding
            lifecycle.addObserver(this)
            newBinding
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }
}
