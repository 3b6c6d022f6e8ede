/*
 * Lazily binds the emergency flow alert layout to the host dialog's view and caches it. A
 * lifecycle observer drops the cache when the view lifecycle is destroyed, so a later view gets a
 * fresh binding.
 */
package app.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.lorberex.sfvn.databinding.DialogEmergencyFlowAlertBinding

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class EmergencyFlowAlertBindingDelegate(
  private val host: EmergencyFlowAlertDialog,
) : ReadOnlyProperty<Fragment, DialogEmergencyFlowAlertBinding>,
  DefaultLifecycleObserver {

  private var binding: DialogEmergencyFlowAlertBinding? = null

  override fun getValue(thisRef: Fragment, property: KProperty<*>): DialogEmergencyFlowAlertBinding {
    binding?.let { return it }

    val lifecycle = thisRef.viewLifecycleOwner.lifecycle
    // Every state except DESTROYED is at least INITIALIZED, so this only rejects access after the
    // view is destroyed. viewLifecycleOwner itself throws when no view exists yet.
    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
      throw IllegalStateException("Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!")
    }

    return DialogEmergencyFlowAlertBinding.bind(host.requireView())
      .also {
        this.binding = it
        // The observer is added only when a new binding is created, once per view.
        lifecycle.addObserver(this)
      }
  }

  override fun onDestroy(owner: LifecycleOwner) {
    // Lifecycle destroyed, so drop the reference to allow this object to be recycled
    binding = null
  }
}
