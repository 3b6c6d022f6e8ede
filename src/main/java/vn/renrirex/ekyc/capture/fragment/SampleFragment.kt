/*
 * Shows a simple step screen whose label comes from the "txt" argument. Its buttons forward the
 * user's choice to stepGateway: Next emits UserAction.Confirm, Retry emits UserAction.Retry, and
 * Close goes through onBackPressed.
 */
package vn.renrirex.ekyc.capture.fragment

import android.os.Bundle

import vn.renrirex.ekyc.capture.databinding.FragmentSampleBinding
import vn.renrirex.ekyc.core.gateway.action.UserAction

class SampleFragment : BaseFragment<FragmentSampleBinding>(FragmentSampleBinding::inflate) {
    override fun setupActions() {
        binding.btnNext.setOnClickListener {
            stepGateway.emitAction(UserAction.Confirm)
        }

        binding.btnRetry.setOnClickListener {
            stepGateway.emitAction(UserAction.Retry)
        }

        binding.btnClose.setOnClickListener {
            onBackPressed()
        }
    }

    override fun setupViews() {
        // If the arguments bundle or its "txt" entry is missing, tvStep keeps the text set in the
        // layout.
        arguments?.getString("txt")?.let {
            binding.tvStep.text = it
        }
    }

    companion object {
        /**
         * Creates a new instance of this fragment with the given text as the "txt" argument.
         */
        fun newInstance(text: String) =
            SampleFragment().apply {
                val args = Bundle()
                args.putString("txt", text)
                arguments = args
            }
    }
}
