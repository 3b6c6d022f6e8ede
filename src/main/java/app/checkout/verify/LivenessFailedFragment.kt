/*
 * Shows a fixed liveness-failure screen whose only button finishes the activity stack via
 * finishAffinity. The binding lives in a nullable field that is set in onCreateView and cleared in
 * onDestroyView.
 */
package app.checkout.verify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.samsung.BaseFragment2
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.FragmentLivenessFailedMwgBinding

class LivenessFailedFragment : BaseFragment2() {

    var _binding: FragmentLivenessFailedMwgBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLivenessFailedMwgBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnSubmit.setOnClickListener {
            requireActivity().finishAffinity()
        }
    }

    override fun setupToolbar(txtTitle: TextView): Boolean {
        txtTitle.text = getString(R.string.verification)
        return true
    }
}
