/*
 * Supplies a fragment's view binding as a read-only delegated property, building it once per view
 * and forgetting it when that view's lifecycle ends. On first access, getValue checks the view
 * lifecycle and looks up each required child view by ID in a fixed order, throwing an exception
 * that names the first one absent. It then calls the generated bind(), caches the result and
 * registers itself as an observer of the view lifecycle. onDestroy clears the cache, so the next
 * access after a new view is created builds a fresh binding against that view. The constructor's
 * fragment supplies the view while the property owner supplies the lifecycle, so both should be
 * the same fragment.
 */
package app.activation

import android.content.res.Resources
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBindings
import com.welsanex.samsung.financingvn.databinding.FragmentActivationTpbankBinding
import com.welsanex.samsung.financingvn.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Lazily binds the fragment's view and drops the binding when the view lifecycle is destroyed.
class ViewBindingDelegate(fragment: ActivationTpbankFragment) : ReadOnlyProperty<Fragment, FragmentActivationTpbankBinding>, DefaultLifecycleObserver {

    /**
     * Cached binding: null before the first access and again after the view lifecycle is
     * destroyed.
     */
    private var binding: FragmentActivationTpbankBinding? = null
    private val fragment: ActivationTpbankFragment = fragment

    /**
     * Returns the cached binding if one exists, otherwise builds it. Calling it before the
     * fragment has a view throws IllegalStateException from viewLifecycleOwner.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): FragmentActivationTpbankBinding {
        return binding ?: run {
            val lifecycle = thisRef.viewLifecycleOwner.lifecycle
            val currentState = lifecycle.currentState
            // Every state is at least INITIALIZED except DESTROYED, so this throws only when the
            // view lifecycle has already been destroyed.
            if (!currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                throw IllegalStateException(
                    "Cannot access view bindings. View lifecycle is $currentState!"
                )
            }

            // requireView throws IllegalStateException if the fragment currently has no view.
            val view = fragment.requireView()

            // Checks run top to bottom and stop at the first absent ID. For example, with both
            // cb_agreement and txt_pin missing, the exception names cb_agreement because it is
            // checked earlier.
            val btnSubmit = ViewBindings.findChildViewById<Button?>(view, R.id.btn_submit)
            if (btnSubmit == null) {
                throwMissingViewId(view.getResources(), R.id.btn_submit)
            }

            val btnValidatePassword = ViewBindings.findChildViewById<Button?>(view, R.id.btn_validate_password)
            if (btnValidatePassword == null) {
                throwMissingViewId(view.getResources(), R.id.btn_validate_password)
            }

            val cbAgreement = ViewBindings.findChildViewById<CheckBox?>(view, R.id.cb_agreement)
            if (cbAgreement == null) {
                throwMissingViewId(view.getResources(), R.id.cb_agreement)
            }

            val icInfoOtpBox = ViewBindings.findChildViewById<ImageView?>(view, R.id.ic_info_otp_box)
            if (icInfoOtpBox == null) {
                throwMissingViewId(view.getResources(), R.id.ic_info_otp_box)
            }

            val icSetPin = ViewBindings.findChildViewById<ImageView?>(view, R.id.ic_set_pin)
            if (icSetPin == null) {
                throwMissingViewId(view.getResources(), R.id.ic_set_pin)
            }

            val imgPinDob = ViewBindings.findChildViewById<ImageView?>(view, R.id.img_pin_dob)
            if (imgPinDob == null) {
                throwMissingViewId(view.getResources(), R.id.img_pin_dob)
            }

            val imgPinRepeating = ViewBindings.findChildViewById<ImageView?>(view, R.id.img_pin_repeating)
            if (imgPinRepeating == null) {
                throwMissingViewId(view.getResources(), R.id.img_pin_repeating)
            }

            val imgPinSame = ViewBindings.findChildViewById<ImageView?>(view, R.id.img_pin_same)
            if (imgPinSame == null) {
                throwMissingViewId(view.getResources(), R.id.img_pin_same)
            }

            val imgPinSequence = ViewBindings.findChildViewById<ImageView?>(view, R.id.img_pin_sequence)
            if (imgPinSequence == null) {
                throwMissingViewId(view.getResources(), R.id.img_pin_sequence)
            }

            val lblResendTo = ViewBindings.findChildViewById<TextView?>(view, R.id.lbl_resend_to)
            if (lblResendTo == null) {
                throwMissingViewId(view.getResources(), R.id.lbl_resend_to)
            }

            val linDescPin1 = ViewBindings.findChildViewById<LinearLayout?>(view, R.id.lin_desc_pin1)
            if (linDescPin1 == null) {
                throwMissingViewId(view.getResources(), R.id.lin_desc_pin1)
            }

            val linDescPin2 = ViewBindings.findChildViewById<LinearLayout?>(view, R.id.lin_desc_pin2)
            if (linDescPin2 == null) {
                throwMissingViewId(view.getResources(), R.id.lin_desc_pin2)
            }

            val linDescPin3 = ViewBindings.findChildViewById<LinearLayout?>(view, R.id.lin_desc_pin3)
            if (linDescPin3 == null) {
                throwMissingViewId(view.getResources(), R.id.lin_desc_pin3)
            }

            val linDescPin4 = ViewBindings.findChildViewById<LinearLayout?>(view, R.id.lin_desc_pin4)
            if (linDescPin4 == null) {
                throwMissingViewId(view.getResources(), R.id.lin_desc_pin4)
            }

            val linOtpBox = ViewBindings.findChildViewById<LinearLayout?>(view, R.id.lin_otp_box)
            if (linOtpBox == null) {
                throwMissingViewId(view.getResources(), R.id.lin_otp_box)
            }

            val linSetPin = ViewBindings.findChildViewById<ConstraintLayout?>(view, R.id.lin_set_pin)
            if (linSetPin == null) {
                throwMissingViewId(view.getResources(), R.id.lin_set_pin)
            }

            // The layout root must be a LinearLayout, otherwise this cast throws
            // ClassCastException before the remaining checks run.
            val layoutPin = view as LinearLayout

            val linearPin = ViewBindings.findChildViewById<TextInputLayout?>(view, R.id.linear_pin)
            if (linearPin == null) {
                throwMissingViewId(view.getResources(), R.id.linear_pin)
            }

            val linearPin2 = ViewBindings.findChildViewById<TextInputLayout?>(view, R.id.linear_pin2)
            if (linearPin2 == null) {
                throwMissingViewId(view.getResources(), R.id.linear_pin2)
            }

            val tvSetPinDesc = ViewBindings.findChildViewById<TextView?>(view, R.id.tv_set_pin_desc)
            if (tvSetPinDesc == null) {
                throwMissingViewId(view.getResources(), R.id.tv_set_pin_desc)
            }

            // Required in the layout, but not kept in the binding
            val tvTitleMain = ViewBindings.findChildViewById<TextView?>(view, R.id.tv_title_main)
            if (tvTitleMain == null) {
                throwMissingViewId(view.getResources(), R.id.tv_title_main)
            }

            val txtAgreement = ViewBindings.findChildViewById<TextView?>(view, R.id.txt_agreement)
            if (txtAgreement == null) {
                throwMissingViewId(view.getResources(), R.id.txt_agreement)
            }

            val txtPin = ViewBindings.findChildViewById<TextInputEditText?>(view, R.id.txt_pin)
            if (txtPin == null) {
                throwMissingViewId(view.getResources(), R.id.txt_pin)
            }

            val txtPin2 = ViewBindings.findChildViewById<TextInputEditText?>(view, R.id.txt_pin2)
            if (txtPin2 == null) {
                throwMissingViewId(view.getResources(), R.id.txt_pin2)
            }

            // Every view is present, so the generated bind() builds the same binding.
            val result = FragmentActivationTpbankBinding.bind(view)

            // Cached here so later reads skip every lookup until onDestroy clears it.
            binding = result
            // Added once per built binding, since later reads return early at the elvis, and each
            // new view lifecycle gets its own registration.
            lifecycle.addObserver(this)
            result
        }
    }

    /**
     * Runs when the view lifecycle reaches DESTROYED, so a binding to a discarded view is not
     * handed to later reads.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }

    /**
     * Returns Nothing, so each call ends getValue by throwing. getResourceName gives the
     * package-qualified name, ending in id/txt_pin for R.id.txt_pin, and itself throws
     * Resources.NotFoundException if the ID has no resource entry.
     */
    private fun throwMissingViewId(resources: Resources, id: Int): Nothing {
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
