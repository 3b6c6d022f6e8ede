/*
 * Backs PellerelLoadingDialog's viewBinding, sharing one binding field between getValue, which
 * fills it and subscribes to the view lifecycle, and onDestroy, which clears it.
 */
package app.pellerel.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorberex.sfvn.databinding.DialogSignAgreementLoadingBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Binds the dialog's view on first access and drops the binding when the view lifecycle is destroyed. */
class LoadingBindingDelegate(
    private val fragment: PellerelLoadingDialog
) : ReadOnlyProperty<Fragment, DialogSignAgreementLoadingBinding>,
    DefaultLifecycleObserver {

    /**
     * Null until the first read and again after the view lifecycle ends.
     */
    private var binding: DialogSignAgreementLoadingBinding? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): DialogSignAgreementLoadingBinding {
        return binding ?: run {
            val lifecycle = thisRef.viewLifecycleOwner.lifecycle
            // Only a DESTROYED lifecycle fails this, since every other state is at least
            // INITIALIZED; reading viewLifecycleOwner throws when no view exists.
            check(lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                """Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!"""
            }
            DialogSignAgreementLoadingBinding.bind(this.fragment.requireView()).also {
                this@LoadingBindingDelegate.binding = it
                lifecycle.addObserver(this@LoadingBindingDelegate)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }
}
