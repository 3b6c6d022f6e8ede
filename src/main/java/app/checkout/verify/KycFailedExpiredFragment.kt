/*
 * Shows a KYC failure screen whose texts are chosen from arguments written by newInstance.
 * onViewCreated picks the labels. Reaching the limit wins over everything else, and after that a
 * rejection with one or two failed attempts decides. The two-attempt case also opens
 * KycMaxAttemptDialog with the failure message. The view is read through ViewBindingDelegate, and
 * the button closes the activity stack.
 */
package app.checkout.verify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.analytics.AnalyticsTracker2
import app.dialog.KycMaxAttemptDialog
import app.samsung.BaseFragment2
import app.ui.util.ImageLoader
import com.lorberex.sfvn.R

class KycFailedExpiredFragment : BaseFragment2() {
    companion object {
        /**
         * A null failedAttempts is left out of the bundle, and a null isLimitReached is stored as
         * false.
         */
        fun newInstance(isRejected: Boolean, failedAttempts: Int?, message: String?, isLimitReached: Boolean?): KycFailedExpiredFragment {
            return KycFailedExpiredFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_rejected", isRejected)
                    failedAttempts?.let { putInt("failed_attempts", it) }
                    putString("message", message)
                    putBoolean("is_limit_reached", isLimitReached == true)
                }
            }
        }
    }

    private val isRejected by lazy {
        arguments?.getBoolean("is_rejected") == true
    }

    private val isLimitReached by lazy {
        arguments?.getBoolean("is_limit_reached") == true
    }

    private val failedAttempts by lazy {
        // A missing key reads as -1 and becomes null, so an explicit -1 also becomes null.
        arguments?.getInt("failed_attempts", -1)?.takeIf { it != -1 }
    }

    private val failureMessage by lazy {
        arguments?.getString("message")
    }

    val bindingDelegate = ViewBindingDelegate(this)
    val dataBinding by bindingDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_kyc_failed_expired_mwg, container, false)

    }

    override fun onStart() {
        super.onStart()
        // The event depends only on whether failedAttempts is present, not on isRejected.
        if (failedAttempts != null) {
            AnalyticsTracker2.track(this, "kyc-invalid_id", null)
        } else {
            AnalyticsTracker2.track(this, "kyc-rejected", null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ImageLoader.loadImage(dataBinding.image, "sfxmwg/es_sfxmwg_kyc.png")
        dataBinding.btnSubmit.setOnClickListener {
            // finishAffinity finishes this activity and the ones below it in the task that share
            // its affinity.
            requireActivity().finishAffinity()
        }

        // Branch order matters. Any other mix, such as not rejected, null attempts or more than
        // two, keeps the layout's own texts.
        if (isLimitReached) {
            dataBinding.label1.text = getString(R.string.failed_error_limit_title)
            dataBinding.label2.text = getString(R.string.failed_error_limit_desc)
        } else if (isRejected && failedAttempts == 1) {
            dataBinding.label1.text = getString(R.string.kyc_failed_expired_mwg)
            dataBinding.label2.text = getString(R.string.not_reach_max_attempt_desc)
        } else if (isRejected && failedAttempts == 2) {
            dataBinding.label1.text = getString(R.string.kyc_failed_expired_mwg)
            dataBinding.label2.text = getString(R.string.kyc_failed_expired_desc_mwg)

            // The dialog is shown each time the view is created in this state.
            val dialogFragment = KycMaxAttemptDialog()
            val bundle = Bundle().apply {
                putString("argMessage", failureMessage)
            }
            dialogFragment.arguments = bundle
            dialogFragment.show(parentFragmentManager, "")
        }
    }

    override fun setupToolbar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.kyc_title)
        return true
    }
}
