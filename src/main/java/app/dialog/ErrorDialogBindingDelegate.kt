/*
 * Binds the generic error dialog layout to the DialogTags host's view on first access. It reuses
 * that binding until the accessing fragment's view lifecycle reaches onDestroy.
 */
package app.dialog

import androidx.fragment.app.Fragment
import com.lorberex.sfvn.databinding.DialogGenericErrorBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A [DialogGenericErrorBinding] delegate for a [DialogTags].
 */
class ErrorDialogBindingDelegate(
    private val host: DialogTags
) : ReadOnlyProperty<Fragment, DialogGenericErrorBinding>,
    DefaultLifecycleObserver {

    private var binding: DialogGenericErrorBinding? = null

    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>
    ): DialogGenericErrorBinding {
        val currentBinding = binding
        if (currentBinding != null) {
            // In this case we can return a cached binding
            return currentBinding
        }

        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            // The view lifecycle has been destroyed, throw an exception with a descriptive message
            throw IllegalStateException(
                "Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!"
            )
        }

        // The view comes from host.requireView(), which throws if the host has no view, while the
        // observer goes on thisRef's view lifecycle. The binding is cached before the observer is
        // added.
        return DialogGenericErrorBinding
            .bind(host.requireView())
            .also { binding = it }
            .also { lifecycle.addObserver(this) }
    }

    /**
     * Clearing the cache here makes the next getValue rebind to a fresh view instead of handing
     * out one tied to a destroyed view.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }
}
