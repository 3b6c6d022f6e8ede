/*
 * Lazily binds the generic bottom-sheet layout to the view of the given GenericBottomSheet, then
 * caches that binding until the accessing fragment's view lifecycle is destroyed. The first
 * getValue call binds the layout and registers this object as an observer on that view lifecycle.
 * onDestroy then drops the cache, so a later access rebinds against the new view.
 */
package app.dialog

import androidx.fragment.app.Fragment
import com.lorberex.sfvn.databinding.BottomsheetGenericBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A [BottomsheetGenericBinding] delegate for a [GenericBottomSheet].
 */
class BottomSheetBindingDelegate(
    private val fragment: GenericBottomSheet
) : ReadOnlyProperty<Fragment, BottomsheetGenericBinding>,
    DefaultLifecycleObserver {

    private var binding: BottomsheetGenericBinding? = null

    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>
    ): BottomsheetGenericBinding {
        val currentBinding = binding
        if (currentBinding != null) {
            // In this case we can return a cached binding
            return currentBinding
        }

        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        // Only DESTROYED ranks below INITIALIZED, so this fails only after the view lifecycle has
        // ended. viewLifecycleOwner itself throws earlier if no view exists yet.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            // The view lifecycle has been destroyed, throw an exception with a descriptive message
            throw IllegalStateException(
                "Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!"
            )
        }

        return BottomsheetGenericBinding
            .bind(fragment.requireView())
            .also { binding = it }
            .also { lifecycle.addObserver(this) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }
}
