/*
 * Property delegate for the dialog's view binding. getValue returns the cached binding, or binds
 * the host's view and registers itself on the view lifecycle. onDestroy then clears the cache, so
 * the next view gets a fresh binding.
 */
package app.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.lorberex.sfvn.databinding.DialogSelectOtpMethodBinding

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Lazily binds the host's view on first read and caches it until the view lifecycle is destroyed.
 */
class SelectOtpMethodBindingDelegate(
  private val host: SelectOtpMethodDialog,
) : ReadOnlyProperty<Fragment, DialogSelectOtpMethodBinding>,
  DefaultLifecycleObserver {

  private var binding: DialogSelectOtpMethodBinding? = null

  override fun getValue(thisRef: Fragment, property: KProperty<*>): DialogSelectOtpMethodBinding {
    binding?.let { return it }

    val lifecycle = thisRef.viewLifecycleOwner.lifecycle
    // INITIALIZED is the lowest state after DESTROYED, so this check fails only once the view
    // lifecycle is destroyed.
    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
      throw IllegalStateException("Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!")
    }

    // The binding is made from host's view, not from thisRef's, and requireView throws if host has
    // no view.
    return DialogSelectOtpMethodBinding.bind(host.requireView())
      .also {
        this.binding = it
        lifecycle.addObserver(this)
      }
  }

  /**
   * Dropping the binding here releases the old view tree and forces a new bind on the next read.
   */
  override fun onDestroy(owner: LifecycleOwner) {
    binding = null
  }
}
