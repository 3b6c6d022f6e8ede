/*
 * Shows a non-cancelable full-screen notice whose description comes from the "argMessage" argument
 * and whose single button dismisses it. The binding is inflated in onCreateView and stored in a
 * lateinit field, so it is usable only from then on. Each onStart sends an analytics event and
 * stretches the window to full screen with a transparent background. onResume, which follows, sets
 * the transparent background again.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsTracker2
import com.lorberex.sfvn.databinding.DialogKycMaxAttemptMwgBinding
import org.json.JSONObject

class KycMaxAttemptDialog : DialogFragment() {
    lateinit var dataBinding: DialogKycMaxAttemptMwgBinding

    private val messageSource = lazy { arguments?.getString("argMessage") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DialogKycMaxAttemptMwgBinding.inflate(inflater, container, false)

        return dataBinding.run {
            root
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

        // Runs on every start, so returning to the screen sends the event again.
        AnalyticsTracker2.trackEvent(this, "reach_max_attempt-popup", JSONObject().apply {
            put("entry_point", "sf_kyc_canceled-page")
        })

        dialog?.window?.run {
            setLayout(MATCH_PARENT, MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument sets null text, which shows as empty.
        dataBinding.txtDesc.text = messageSource.value

        dataBinding.btnSubmit.setOnClickListener {
            dismiss()
        }
    }
}
