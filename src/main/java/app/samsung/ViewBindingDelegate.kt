/*
 * Property delegate that binds the failed-screen layout to the fragment's view on first read and
 * caches the result. On that first bind it registers itself on the view lifecycle, and onDestroy
 * drops the cache so a recreated view gets a fresh binding instead of a stale one.
 */
package app.samsung

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorberex.sfvn.databinding.FragmentSamsungFailedBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewBindingDelegate(private val fragment: SamsungFailedFragment) :
    ReadOnlyProperty<Fragment, FragmentSamsungFailedBinding>, DefaultLifecycleObserver {
    private var binding: FragmentSamsungFailedBinding? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): FragmentSamsungFailedBinding {
        val binding = this.binding
        if (binding != null) {
            return binding
        }
        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        // isAtLeast(INITIALIZED) is false only for DESTROYED, so this throws only for a destroyed
        // view lifecycle; reading viewLifecycleOwner with no view already throws earlier.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException("Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!")
        }
        val view = fragment.requireView()
        val bound = FragmentSamsungFailedBinding.bind(view)
        this.binding = bound
        // Registered once per cached binding; onDestroy below resets the cache, so the next read
        // binds and registers again.
        lifecycle.addObserver(this)
        return bound
    }

    override fun onDestroy(owner: LifecycleOwner) {
        this.binding = null
    }
}
