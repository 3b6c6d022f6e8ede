/*
 * Caches the view binding for EmergencyOtpFragment. The first read after the view exists binds
 * requireView(), stores the result and registers on that view lifecycle. onDestroy of that
 * lifecycle clears the cache, so a recreated view gets a new binding.
 */
package app.samsung

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorberex.sfvn.databinding.FragmentEmergencyOtpBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentBindingProperty(private val owner: EmergencyOtpFragment) :
    ReadOnlyProperty<Fragment, FragmentEmergencyOtpBinding>,
    DefaultLifecycleObserver {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): FragmentEmergencyOtpBinding {
        return binding ?: thisRef.let {
            val lifecycle = it.viewLifecycleOwner.lifecycle
            // INITIALIZED is the lowest state except DESTROYED, so only a destroyed view lifecycle
            // fails here. Reading viewLifecycleOwner with no view at all throws before this check.
            check(lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) { "Cannot access view bindings. " + "View lifecycle is ${lifecycle.currentState}!" }
            val fragmentView =
                owner.requireView()
            FragmentEmergencyOtpBinding.bind(fragmentView).also {
                binding = it
                lifecycle.addObserver(this)
            }
        }
    }

    private var binding: FragmentEmergencyOtpBinding? = null
    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }
}
