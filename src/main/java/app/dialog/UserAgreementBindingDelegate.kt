/*
 * Supplies the user-agreement viewer binding for the ServiceLocator host. The binding is made once
 * from the host's view, kept while the accessing fragment's view lifecycle is alive, and released
 * when that lifecycle is destroyed.
 */
package app.dialog

import androidx.fragment.app.Fragment
import com.lorberex.sfvn.databinding.DialogUserAgreementViewerBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A [DialogUserAgreementViewerBinding] delegate for a [ServiceLocator].
 */
class UserAgreementBindingDelegate(
    private val host: ServiceLocator
) : ReadOnlyProperty<Fragment, DialogUserAgreementViewerBinding>,
    DefaultLifecycleObserver {

    /**
     * This is null before the first access and after onDestroy; when non-null, it belongs to the
     * current view.
     */
    private var binding: DialogUserAgreementViewerBinding? = null

    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>
    ): DialogUserAgreementViewerBinding {
        val currentBinding = binding
        if (currentBinding != null) {
            // In this case we can return a cached binding
            return currentBinding
        }

        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            // The view lifecycle has been destroyed, throw an exception with a descriptive message
            throw IllegalStateException(
                "Cannot access view bindings. " +
                    "View lifecycle is ${lifecycle.currentState}!"
            )
        }

        // The observer is added again on each rebind. A destroyed lifecycle is rejected above, so
        // every rebind registers on a live view lifecycle whose onDestroy clears this binding.
        return DialogUserAgreementViewerBinding
            .bind(host.requireView())
            .also { binding = it }
            .also { lifecycle.addObserver(this) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }
}
