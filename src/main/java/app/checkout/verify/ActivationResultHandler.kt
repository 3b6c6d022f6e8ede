/*
 * Handles the two stages of an activation flow as a LiveData observer. With mode 0 it takes the
 * first result: on success it locks the PIN fields, copies txtPin2's text into
 * fragment.mobileNumber, and starts viewModel.setPassword with a new handler in mode 1 observing
 * it. That second handler moves to CheckoutSuccessFragment on success. In both modes an error
 * dismisses the wait dialog and shows the error bean, and status 1101 also sets pinStrength to
 * WEAK_DOB. All state is shared through the fragment's fields: dataBinding, mobileNumber,
 * pinStrength and viewModel.
 */
package app.checkout.verify

import android.view.View
import androidx.lifecycle.Observer
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.SetPasswordRequest
import com.welsanex.sfvnlibrary.bean.Status
import com.lorberex.sfvn.R
import app.analytics.AnalyticsTracker3
import app.ui.util.PinStrength
import app.ui.util.SnackbarUtils

/**
 * Implementing the function type lets an instance be passed straight to observe. mode 0 picks the
 * first stage, and any other value picks the second.
 */
class ActivationResultHandler(val fragment: ActivationFragment, val mode: Int) :
    (Resource<*>) -> Unit {


    /**
     * Statuses other than SUCCESS and ERROR reach empty branches, so in-between states change
     * nothing on screen.
     */
    override fun invoke(it: Resource<*>) {

        when (mode) {
            0 -> {
                when (it.status) {
                    Status.SUCCESS -> {
                        // The current dialog is closed before a new one opens with a different
                        // title and message.
                        fragment.dismissWaitDialog()

                        fragment.dataBinding.imgPinDob.setImageResource(R.drawable.ic_check_green)
                        // Disabling both fields keeps the value read just below from being edited
                        // while setPassword runs.
                        fragment.dataBinding.txtPin.isEnabled = false
                        fragment.dataBinding.txtPin2.isEnabled = false

                        // updateSubmitState runs after the assignment so it sees the new
                        // mobileNumber.
                        fragment.mobileNumber = fragment.dataBinding.txtPin2.text.toString()
                        fragment.updateSubmitState()

                        val title = fragment.getString(R.string.a_little_more)
                        val message = fragment.getString(R.string.a_little_more_desc)
                        fragment.showWaitDialog(title, message)

                        // Only a non-empty value goes on. For example, an empty txtPin2 leads to
                        // the else branch, which re-enables the fields and asks the user to
                        // validate the PIN first.
                        if (!fragment.mobileNumber.isNullOrEmpty()) {
                            // the encoded PIN is sent as both fields of the request
                            val encodedPin = fragment.mobileNumber?.let { SnackbarUtils.encodeBase64(it) }!!
                            // The mode 1 handler is tied to viewLifecycleOwner, so it stops
                            // observing once the fragment's view is destroyed.
                            fragment.viewModel.setPassword(
                                SetPasswordRequest(
                                    encodedPin,
                                    encodedPin,
                                    fragment.viewModel.applicationId.value ?: ""
                                )
                            ).observe(fragment.viewLifecycleOwner, ActivationResultHandler(fragment, 1) as (Any) -> Unit)
                        } else {
                            // This guard keeps dataBinding from being touched when the view is
                            // gone.
                            if (fragment.view != null) {
                                // Undoes the disabling done at the start of the success branch so
                                // the user can type again.
                                fragment.dataBinding.txtPin.isEnabled = true
                                fragment.dataBinding.txtPin2.isEnabled = true
                                if (!fragment.mobileNumber.isNullOrEmpty()) {
                                    fragment.dataBinding.linSetPin.setBackgroundColor(fragment.requireContext().getColor(R.color.green_container_box))
                                    fragment.dataBinding.icSetPin.setImageResource(R.drawable.ic_success_check)
                                    fragment.dataBinding.linearPin.visibility = View.GONE
                                    fragment.dataBinding.linearPin2.visibility = View.GONE

                                    fragment.dataBinding.linDescPin1.visibility = View.GONE
                                    fragment.dataBinding.linDescPin2.visibility = View.GONE
                                    fragment.dataBinding.linDescPin3.visibility = View.GONE
                                    fragment.dataBinding.linDescPin4.visibility = View.GONE
                                    fragment.dataBinding.tvSetPinDesc.text =
                                        fragment.getString(R.string.set_pin_draft)

                                } else {
                                    // Restores the info styling and shows the PIN inputs and all
                                    // four description rows again.
                                    fragment.dataBinding.linSetPin.setBackgroundColor(fragment.requireContext().getColor(R.color.info_bg_color))
                                    fragment.dataBinding.icSetPin.setImageResource(R.drawable.ic_info_grey)
                                    fragment.dataBinding.linearPin.visibility = View.VISIBLE
                                    fragment.dataBinding.linearPin2.visibility = View.VISIBLE

                                    fragment.dataBinding.linDescPin1.visibility = View.VISIBLE
                                    fragment.dataBinding.linDescPin2.visibility = View.VISIBLE
                                    fragment.dataBinding.linDescPin3.visibility = View.VISIBLE
                                    fragment.dataBinding.linDescPin4.visibility = View.VISIBLE
                                    fragment.dataBinding.tvSetPinDesc.text =
                                        fragment.getString(R.string.activation_info)
                                }
                            }
                            // Runs whether or not the view exists, because it sits outside the
                            // view guard.
                            SnackbarUtils.showMessage(
                                fragment,
                                fragment.getString(R.string.validate_pin_first)
                            )
                            // No request follows on this path, so the wait dialog opened above is
                            // closed here.
                            fragment.dismissWaitDialog()

                        }

                    }

                    Status.ERROR -> {
                        fragment.dismissWaitDialog()

                        // Both branches show the same error bean. Status 1101 only adds an
                        // analytics event and the WEAK_DOB strength.
                        if (it.error?.status == 1101) {
                            AnalyticsTracker3.track(
                                "activation_view_pin_fail_birthday",
                                mapOf("event_id" to "2000.001.004")
                            )

                            fragment.pinStrength.value = PinStrength.WEAK_DOB

                            SnackbarUtils.showErrorBean(fragment, it.error)
                        } else {
                            SnackbarUtils.showErrorBean(fragment, it.error)

                        }
                        // Tracked for every mode 0 error whatever its status. The message is ""
                        // when the error or its message is null.
                        AnalyticsTracker3.track(
                            "activation_verification-failed",
                            mapOf("error" to it.error?.message.orEmpty())
                        )

                    }


                    else -> {}
                }
            }

            else -> {
                when (it.status) {
                    // The success event is tracked before the dialog closes and the screen
                    // changes.
                    Status.SUCCESS -> {
                        AnalyticsTracker3.track(
                            "activation_view_success",
                            mapOf("event_id" to "2000.009.004")
                        )
                        fragment.dismissWaitDialog()
                        // When hostActivity is null, no navigation happens, though the dialog is
                        // already dismissed.
                        fragment.hostActivity?.navigateToFragment(
                            CheckoutSuccessFragment(),
                            false
                        )

                    }

                    // Mirrors the mode 0 error handling but sends no verification-failed event.
                    Status.ERROR -> {
                        fragment.dismissWaitDialog()
                        if (it.error?.status == 1101) {
                            AnalyticsTracker3.track(
                                "activation_view_pin_fail_birthday",
                                mapOf("event_id" to "2000.001.004")
                            )

                            fragment.pinStrength.value = PinStrength.WEAK_DOB
                            SnackbarUtils.showErrorBean(fragment, it.error)
                        } else {
                            SnackbarUtils.showErrorBean(fragment, it.error)

                        }
                    }


                    else -> {}
                }
            }
        }
    }
}
