/*
 * Lazily builds a SigningBinding for the fragment's root view after checking that a button, an
 * image and two text views exist under it. It caches the result and registers itself on the view
 * lifecycle so that onDestroy clears the cache. The next access after that builds a fresh binding
 * from the current view.
 */
package app.activation

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBindings
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.binding.SigningBinding
import com.welsanex.samsung.financingvn.R
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's views on first access and drops the binding
 * when the view lifecycle is destroyed.
 */
class FragmentBindingDelegate(
    private val fragment: CheckoutContinueTransactionFragment
) : ReadOnlyProperty<Fragment, SigningBinding>, DefaultLifecycleObserver {

    /**
     * Null before the first access and after onDestroy, so either case makes getValue build the
     * binding again.
     */
    private var binding: SigningBinding? = null

    /**
     * Returns the cached binding when set. Otherwise it checks the view lifecycle of thisRef, then
     * looks up each required view under fragment's view in a fixed order.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): SigningBinding {
        val viewBinding = binding
        if (viewBinding != null) {
            return viewBinding
        }
        // Fragment.getViewLifecycleOwner throws when the fragment has no view, so reaching the
        // state check already requires a created view.
        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        val currentState = lifecycle.currentState
        if (!currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw java.lang.IllegalStateException(
                com.zenrador.ekyc.nfc.build_in.bouncycastle.jcajce.provider.digest.a_2
                    .j(
                        "Cannot access view bindings. View lifecycle is ",
                        currentState,
                        "!"
                    )
            )
        }
        val view = fragment.requireView()
        // i always holds the ID being checked, so the exception names the first missing view. For
        // example, if label1 is absent, i is R.id.label1 when control falls through.
        var i = R.id.btn_continue_transaction
        val findViewById = ViewBindings.findChildViewById<Button>(view, i)
        if (findViewById != null) {
            i = R.id.image
            val findViewById2 = ViewBindings.findChildViewById<ImageView>(view, i)
            if (findViewById2 != null) {
                i = R.id.label1
                if (ViewBindings.findChildViewById<TextView>(view, i) != null) {
                    i = R.id.label2
                    if (ViewBindings.findChildViewById<TextView>(view, i) != null) {
                        // A root that is not a ConstraintLayout throws ClassCastException here,
                        // not the missing-view exception.
                        val constraintLayout = view as ConstraintLayout
                        val newInstance: SigningBinding =
                            SigningBinding(
                                constraintLayout,
                                findViewById,
                                findViewById2,
                                constraintLayout
                            )
                        this.binding = newInstance
                        // The observer is added only when a new binding is built, so each cached
                        // binding comes with one registration.
                        lifecycle.addObserver(this)
                        return newInstance
                    }
                }
            }
        }
        throw java.lang.NullPointerException(
            "Missing required view with ID: ".plus(
                view.getResources().getResourceName(i)
            )
        )
    }

    /**
     * Runs when the view lifecycle is destroyed; the next getValue call builds a new binding.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        this.binding = null
    }

}
