/*
 * Serves as PellerelSignDialog's viewBinding delegate: getValue fills the binding field from the
 * fragment's view and registers the delegate on the view lifecycle, whose onDestroy callback then
 * empties the field.
 */
package app.pellerel.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorberex.sfvn.databinding.DialogTpBankMigrationBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Binds the dialog's view on first access and drops the binding when the view lifecycle is destroyed. */
class DialogBindingDelegate(
    private val fragment: PellerelSignDialog
) : ReadOnlyProperty<Fragment, DialogTpBankMigrationBinding>,
    DefaultLifecycleObserver {

    private var binding: DialogTpBankMigrationBinding? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): DialogTpBankMigrationBinding {
        return binding ?: run {
            val lifecycle = thisRef.viewLifecycleOwner.lifecycle
            // Fails only when the view lifecycle is DESTROYED, the one state below INITIALIZED;
            // reading viewLifecycleOwner itself throws when the fragment has no view.
            check(lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                """Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!"""
            }
            DialogTpBankMigrationBinding.bind(this.fragment.requireView()).also {
                this@DialogBindingDelegate.binding = it
                // One observer is added per created binding; a recreated view brings a new
                // lifecycle to observe.
                lifecycle.addObserver(this@DialogBindingDelegate)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }
}
