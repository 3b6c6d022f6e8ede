/*
 * Lazily builds and caches the checkout fragment's text binding, so repeated reads reuse one
 * binding until the view is torn down. The first read looks up txt_version in the view, wraps it
 * in a ConstraintTextBinding and registers itself on the view lifecycle. onDestroy then drops the
 * binding, so the next read builds a new one.
 */
package app.activation

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBindings
import app.binding.ConstraintTextBinding
import com.welsanex.samsung.financingvn.R
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewBindingDelegate2(
    private val fragment: CheckoutFragment
): ReadOnlyProperty<Fragment, ConstraintTextBinding>, DefaultLifecycleObserver {
    private var binding: ConstraintTextBinding? = null


    override fun getValue(thisRef: Fragment, property: KProperty<*>): ConstraintTextBinding {
        binding?.let {
            return it
        }
        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        // Every state except DESTROYED is at least INITIALIZED, so this check throws only once the
        // view lifecycle is destroyed.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException("Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!")
        }
        // The view comes from the wrapped fragment, not from thisRef.
        val view = fragment.requireView()
        val txtVersion = ViewBindings.findChildViewById<TextView>(view, R.id.txt_version)
        if (txtVersion == null) {
            val id = view.resources.getResourceName(R.id.txt_version)
            throw NullPointerException("Missing required view with ID: " + id)
        }
        val viewBinding = ConstraintTextBinding(view as ConstraintLayout, txtVersion, 1)
        binding = viewBinding
        lifecycle.addObserver(this)
        return viewBinding
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Clearing the cache here stops the binding from holding a destroyed view.
        binding = null
    }
}
