/*
 * Builds the LayoutSwitchBinding for CheckoutSuccessFragment on first access and caches it until
 * the view lifecycle reaches onDestroy. getValue checks each required child view in turn and fails
 * with the resource name of the first one missing; once built, the delegate observes the view
 * lifecycle so the cached binding is cleared and the next view gets a new one.
 */
package app.activation

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.binding.LayoutSwitchBinding
import androidx.viewbinding.ViewBindings
import com.welsanex.samsung.financingvn.R
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBindingDelegate(
    private val fragment: CheckoutSuccessFragment
) : ReadOnlyProperty<Fragment, LayoutSwitchBinding>, DefaultLifecycleObserver {
    /**
     * Null before first access and after the view is destroyed.
     */
    private var binding: LayoutSwitchBinding? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): LayoutSwitchBinding {
        binding?.let { return it }

        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        // Every state but DESTROYED is at least INITIALIZED, so this rejects only a destroyed view
        // lifecycle; with no view at all, viewLifecycleOwner itself throws first.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException("Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!")
        }
        val view = fragment.requireView()
        // id of the view being looked up, reported if it is missing
        var missingId = R.id.btn_submit
        // Lookup order is btn_submit, image, label1, label2; each found view moves missingId to
        // the next id, so a missing image is reported as R.id.image. The two labels are only
        // checked, not kept in the binding.
        val button = ViewBindings.findChildViewById<Button>(view, R.id.btn_submit)
        if (button != null) {
            missingId = R.id.image
            val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
            if (image != null) {
                missingId = R.id.label1
                if (ViewBindings.findChildViewById<TextView>(view, R.id.label1) != null) {
                    missingId = R.id.label2
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.label2) != null) {
                        // The root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        val viewBinding = LayoutSwitchBinding(view as ConstraintLayout, button, image, 1)
                        this.binding = viewBinding
                        lifecycle.addObserver(this)
                        return viewBinding
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }
}
