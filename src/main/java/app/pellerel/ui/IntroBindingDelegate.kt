/*
 * Backs UserAgreementIntroDialog's private viewBinding: the binding field caches what getValue
 * binds, and the delegate observes the view lifecycle it read so that onDestroy can reset that
 * field.
 */
package app.pellerel.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorberex.sfvn.databinding.DialogUserAgreementIntroBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Binds the dialog's view on first access and drops the binding when the view lifecycle is destroyed. */
class IntroBindingDelegate(
    private val fragment: UserAgreementIntroDialog
) : ReadOnlyProperty<Fragment, DialogUserAgreementIntroBinding>,
    DefaultLifecycleObserver {

    private var binding: DialogUserAgreementIntroBinding? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): DialogUserAgreementIntroBinding {
        return binding ?: run {
            val lifecycle = thisRef.viewLifecycleOwner.lifecycle
            // Throws only once the view lifecycle is DESTROYED, as INITIALIZED is the lowest live
            // state; viewLifecycleOwner throws earlier when no view exists.
            check(lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                """Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!"""
            }
            DialogUserAgreementIntroBinding.bind(this.fragment.requireView()).also {
                this@IntroBindingDelegate.binding = it
                // Added once per binding; a recreated view comes with a fresh lifecycle.
                lifecycle.addObserver(this@IntroBindingDelegate)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }
}
