/*
 * Shows a non-cancelable alert whose only button dismisses it, then reports the dismissal to
 * whoever opened it through the Fragment Result API. The "requestKey" argument is read lazily and
 * used as the result key. The opener must pass that key and register a listener for it on the
 * parent fragment manager. Each onStart sends an analytics event. It also sizes the window to full
 * width and content height, with a transparent background and uniform decor padding.
 */
package app.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsTracker
import app.ui.util.SnackbarUtils
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.DialogEmergencyFlowAlertBinding

class EmergencyFlowAlertDialog : DialogFragment() {
    private val sourceLazy = lazy { arguments?.getString("requestKey") }
    private val bindingDelegate = EmergencyFlowAlertBindingDelegate(this)
    private val viewBinding by bindingDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_emergency_flow_alert, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // An empty Bundle is sent, so the key alone carries the signal. Without a "requestKey"
        // argument nothing is sent.
        sourceLazy.value?.let {
            parentFragmentManager.setFragmentResult(it, Bundle())
        }
    }

    override fun onResume() {
        super.onResume()

        dialog?.window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.trackEvent("redo_otp-popup", mapOf("source" to "sf"))

        dialog?.window?.run {
            val paddingPx = SnackbarUtils.getDefaultPaddingPx()

            setLayout(MATCH_PARENT, WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            decorView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewBinding.btnSubmit.setOnClickListener {
            dismiss()
        }
    }
}
