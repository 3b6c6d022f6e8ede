package app.liveness

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.feature.FeatureFactory
import app.kyc.viewmodel.KycViewModel
import app.samsung.BaseFragment2
import app.samsung.ResultCallback
import app.ui.DispatchListener
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.FragmentLivenessLandingBinding
import com.megvii.meglive_sdk.manager.MegLiveManager

/**
 * Selfie liveness before KYC: the button starts the liveness detector (DispatchListener kind 2
 * checks its result), an accepted check hands application id, token and data to the host's
 * ResultCallback, which submits the KYC.
 */
class LivenessLandingFragment : BaseFragment2() {

    val lazyHost = lazy { arguments?.getString("argApplicationId") ?: "" }
    val lazyMessage = lazy { ViewModelProvider(requireActivity()).get(KycViewModel::class.java) }

    val host: ResultCallback?
        get() = activity as? ResultCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_liveness_landing, container, false)

    override fun setupToolbar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.kyc_selfie)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentLivenessLandingBinding.bind(view)
        binding.tvWarningMessage.visibility = View.GONE
        binding.btnSubmit.setOnClickListener {
            binding.tvWarningMessage.visibility = View.GONE
            MegLiveManager.getInstance().startDetect(requireContext(), DispatchListener(2, this))
        }
    }

    /**
     * A failed detection or a rejected check: the reason (or the default text) shows under the
     * guideline, and the button can start again.
     */
    fun handleResult(message: String?) {
        val binding = FragmentLivenessLandingBinding.bind(requireView())
        binding.tvWarningMessage.text = message ?: getString(R.string.default_error_message)
        binding.tvWarningMessage.visibility = View.VISIBLE
    }

    fun onLivenessFailed() = handleResult(null)

    companion object {
        fun createAppFragment(applicationId: String, appType: String): LivenessLandingFragment =
            FeatureFactory.createAppFragment(applicationId, appType)
    }
}
