/*
 * Shows the liveness failure screen with a checkout title and passes its single button's clicks to
 * ViewClickListener with code 9; the binding exists only between onCreateView and onDestroyView.
 */
package app.activation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.KycFailedBaseBinding
import app.lanrotor.handlers.ViewClickListener
import app.samsung.BaseFragment2
import com.welsanex.samsung.financingvn.R

class LivenessFailedFragment : BaseFragment2() {
    private var binding: KycFailedBaseBinding? = null
    private val handler = Handler(Looper.getMainLooper())

    override  fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        this.binding = KycFailedBaseBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not kept. The button is wired only in
        // onViewCreated, after inflation has set the binding.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.button.setOnClickListener(ViewClickListener(9, this))
    }

    override fun setupToolbar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.checkout)
        return true
    }
}
