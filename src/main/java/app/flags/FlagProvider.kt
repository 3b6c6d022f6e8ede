package app.flags

import android.os.Bundle
import androidx.core.os.bundleOf
import app.checkout.verify.CheckoutSuccessFragment
import app.dialog.EmergencyFlowAlertDialog

/**
 * Builds the emergency-flow alert and the checkout success screen with their arguments. The
 * constructor value is the instance's kind.
 */
open class FlagProvider(@JvmField val kind : Int) {

    companion object {
        @JvmStatic
        fun newEmergencyFlowAlertDialog(): EmergencyFlowAlertDialog {
            return EmergencyFlowAlertDialog().apply {
                arguments = Bundle().apply {
                    // The dialog reports its result under this request key; listeners must use the
                    // same key.
                    putString("requestKey", "REQUEST_KEY_EMERGENCY_FLOW_ALERT")
                }
            }
        }

        /**
         * Bit 1 of [defaultsMask] drops [processingTimeStart]; bit 2 turns tracking on.
         */
        @JvmStatic
        fun createTrackingFragment(
            source: FlagProvider,
            processingTimeStart: Long?,
            defaultsMask: Int
        ): CheckoutSuccessFragment {
            // Example: mask 3 drops the start time and turns tracking on; mask 0 keeps the time
            // with tracking off.
            val timeStart = if ((defaultsMask and 1) != 0) null else processingTimeStart
            val shouldTrack = (defaultsMask and 2) != 0
            val fragment = CheckoutSuccessFragment()
            fragment.arguments = bundleOf(
                Pair("argProcessingTimeStart", timeStart),
                Pair("argShouldTrack", shouldTrack)
            )
            return fragment
        }
    }
}
