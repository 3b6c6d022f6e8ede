/*
 * Binds the hourglass dialog's view on first access and caches the binding. It clears the binding
 * when the view lifecycle reaches onDestroy, so each new view is bound anew.
 */
package app.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorberex.sfvn.databinding.DialogHourglassWaitBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class HourglassWaitBindingDelegate(
    val fragment: HourglassWaitDialog
) : ReadOnlyProperty<Fragment, DialogHourglassWaitBinding>, DefaultLifecycleObserver {

    override operator fun getValue(thisRef: Fragment, property: KProperty<*>): DialogHourglassWaitBinding {
        val binding = binding

        if (binding != null) return binding

        // Fails if the fragment has no view or its view lifecycle is DESTROYED. Callers such as
        // setTitle must therefore run after onCreateView.
        val lifecycle: Lifecycle = thisRef.viewLifecycleOwner.lifecycle
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED))
            throw IllegalStateException("Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!")

        val viewBinding = DialogHourglassWaitBinding.bind(fragment.requireView())
        this.binding = viewBinding
        lifecycle.addObserver(this)

        return viewBinding
    }

    /**
     * Public and writable; a non-null value means the current view is already bound.
     */
    var binding: DialogHourglassWaitBinding? = null

    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }
}
