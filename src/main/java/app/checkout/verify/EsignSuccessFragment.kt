/*
 * Shows the e-sign success screen: it inflates the layout, loads the success image, wires the
 * submit button and titles the toolbar with the checkout string. onStart reports a
 * settled-transaction event tagged with the entry point. Back press returns result -1 with
 * "approved" to the activity and closes its task.
 */
package app.checkout.verify

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.LazyValueSupplier

import app.samsung.BaseFragment2
import app.analytics.AnalyticsTracker
import app.misc.ServiceDispatcher
import app.lanrotor.handlers.ViewClickListener
import app.ui.util.ImageLoader

import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.FragmentEsignSuccessMwgBinding

class EsignSuccessFragment : BaseFragment2() {

    companion object {
        @JvmField
        val entryPointFactory: ServiceDispatcher = ServiceDispatcher(18)
    }

    val viewBinding: FragmentEsignSuccessMwgBinding by EsignSuccessBindingDelegate(this)

    /**
     * Read as a nullable String; onStart sends an empty string when it is null.
     */
    @JvmField
    val entryPointLazy = lazy(LazyValueSupplier(11, this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_esign_success_mwg, container, false)
    }

    override fun onStart() {
        super.onStart()

        AnalyticsTracker.track(
            "offer_checkout_trx_settled",
            mapOf(
                Pair(
                    "event_id",
                    "2004.000.004",
                ),
                Pair(
                    "entry_point",
                    entryPointLazy.value as String? ?: "",
                ),
            ),
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        ImageLoader.loadImage(viewBinding.image, "sfxmwg/es_sfxmwg_success.png")

        // viewBinding is first read here, after the view exists; reading it before a view exists
        // would fail.
        viewBinding.btnSubmit.setOnClickListener(ViewClickListener(27, this))
    }

    /**
     * Unlike the checkout success screen, back press sends no analytics event here.
     */
    override fun onBackPressed(): Boolean {
        val activity = requireActivity()
        val resultIntent = Intent()

        resultIntent.putExtra("result", "approved")

        // -1 is the value of Activity.RESULT_OK.
        activity.setResult(-1, resultIntent)

        requireActivity().finishAndRemoveTask()

        return false
    }

    override fun setupToolbar(
        txtTitle: TextView,
    ): Boolean {
        txtTitle.setText(R.string.checkout)

        return true
    }
}
