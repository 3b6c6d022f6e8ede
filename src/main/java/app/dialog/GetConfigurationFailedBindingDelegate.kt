/*
 * Supplies the dialog's view binding on first access and caches it. It drops the binding when the
 * view lifecycle ends, so a recreated view gets a fresh binding.
 */
package app.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorberex.sfvn.databinding.DialogGetConfigurationFailedBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class GetConfigurationFailedBindingDelegate(
    val fragment: GetConfigurationFailedDialog
) : ReadOnlyProperty<Fragment, DialogGetConfigurationFailedBinding>, DefaultLifecycleObserver {

    override operator fun getValue(thisRef: Fragment, property: KProperty<*>): DialogGetConfigurationFailedBinding {
        val binding = binding

        if (binding != null) return binding

        // viewLifecycleOwner throws if the fragment has no view, so access must come after
        // onCreateView. Only a DESTROYED view lifecycle fails the INITIALIZED check.
        val lifecycle: Lifecycle = thisRef.viewLifecycleOwner.lifecycle
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED))
            throw IllegalStateException("Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!")

        val viewBinding = DialogGetConfigurationFailedBinding.bind(fragment.requireView())
        this.binding = viewBinding
        // Observing the view lifecycle makes onDestroy run when the view is torn down, which
        // clears the cache.
        lifecycle.addObserver(this)

        return viewBinding
    }

    var binding: DialogGetConfigurationFailedBinding? = null

    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }
}
