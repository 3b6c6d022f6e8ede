/*
 * A read-only property delegate that binds FragmentEsignOtpNativeBinding to the fragment's view on
 * first read and caches it. It also observes the view lifecycle so that the cache is dropped when
 * that view is destroyed.
 */
package app.samsung

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorberex.sfvn.databinding.FragmentEsignOtpNativeBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewBindingDelegate2(
    private val fragment: EsignOtpFragment
) : ReadOnlyProperty<Fragment, FragmentEsignOtpNativeBinding>, DefaultLifecycleObserver {

    private var binding: FragmentEsignOtpNativeBinding? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): FragmentEsignOtpNativeBinding {
        binding?.let { return it }
        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        // Every lifecycle state except DESTROYED is at least INITIALIZED, so this throws only for
        // a destroyed view lifecycle.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException("Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!")
        }
        return FragmentEsignOtpNativeBinding.bind(fragment.requireView())
            .also { this.binding = it }
            .also { lifecycle.addObserver(this) }
    }

        override fun onDestroy(owner: LifecycleOwner) {
        // Clearing the cache lets the next read after a recreated view bind a fresh binding.
        binding = null
    }

}
