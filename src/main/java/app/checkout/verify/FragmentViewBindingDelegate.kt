/*
 * Lazily binds the transaction screen's layout to the fragment's view on first read and caches it.
 * Each new binding registers this object on the view lifecycle, so onDestroy clears the cache and
 * the next view gets a fresh binding.
 */
package app.checkout.verify

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorberex.sfvn.databinding.FragmentMwgEsignTransactionBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBindingDelegate(
    val fragment: EsignTransactionFragment
) : ReadOnlyProperty<Fragment, FragmentMwgEsignTransactionBinding>,
    DefaultLifecycleObserver {

    private var binding: FragmentMwgEsignTransactionBinding? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): FragmentMwgEsignTransactionBinding {
        binding?.let { return it }

        // viewLifecycleOwner itself throws when the fragment has no view.
        val viewLifecycleOwner = thisRef.viewLifecycleOwner
        val lifecycle = viewLifecycleOwner.lifecycle
        val state = lifecycle.currentState

        // Only DESTROYED ranks below INITIALIZED, so this throws just for a destroyed view
        // lifecycle.
        if (!state.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException("Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!")
        }

        val view = fragment.requireView()
        binding = FragmentMwgEsignTransactionBinding.bind(view)
        viewLifecycleOwner.lifecycle.addObserver(this)

        return binding!!
    }

    /**
     * Called when the view lifecycle is destroyed, because this observer was added to it.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }
}
