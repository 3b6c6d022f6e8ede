/*
 * Shows the checkout verification success screen: it inflates the layout, fills the image and
 * buttons through the lazily bound view binding, and reports analytics on start and on back. When
 * the liveness flag is true, onStart also reports the time elapsed since the start time. Back
 * press reports an event, returns result -1 with "approved" to the activity and closes its task.
 */
package app.checkout.verify

import app.analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.samsung.BaseFragment2
import app.flags.FlagProvider
import app.ui.util.ImageLoader

import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.FragmentCheckoutSuccessMwgBinding

import java.util.LinkedHashMap

class CheckoutSuccessFragment : BaseFragment2() {

    companion object {
        @JvmField
        val viewBindingFactory: FlagProvider = FlagProvider(18)
    }

    @JvmField
    val startTimeLazy = lazy(ProcessingTimeProvider(this, 0))

    @JvmField
    val isLivenessSuccessLazy = lazy(ProcessingTimeProvider(this, 1))

    val viewBinding: FragmentCheckoutSuccessMwgBinding by CheckoutSuccessBindingDelegate(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_checkout_success_mwg, container, false)
    }

    override fun onStart() {
        super.onStart()

        AnalyticsTracker.track("verify_success", mapOf("event_id" to "2001.000.004"))

        // Both lazies are cast when read, so the provider must supply a Boolean here and a Long or
        // null for the start time.
        if (isLivenessSuccessLazy.value as Boolean) {
            val properties = LinkedHashMap<String, Any>()
            val startTime = startTimeLazy.value as Long?

            if (startTime != null) {
                properties.put(
                    "processing_time_ms",
                    System.currentTimeMillis() - startTime.toLong(),
                )
            }

            AnalyticsTracker.track("liveness_successful", properties)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val activity = hostActivity
        // Both calls are null-safe, so with no host activity or no toolbar no navigation listener
        // is set.
        val supportActionBar = activity?.getToolbar()
        supportActionBar?.setNavigationOnClickListener(VerifyClickListener(this, 0))

        // viewBinding is first read here, after the view exists.
        ImageLoader.loadImage(viewBinding.image, "sfxmwg/es_sfxmwg_success.png")

        viewBinding.btnSubmit.setOnClickListener(
            VerifyClickListener(this, 1),
        )
    }

    override fun onBackPressed(): Boolean {
        AnalyticsTracker.track(
            "verify_success_click_back",
            mapOf(
                Pair(
                    "event_id",
                    "2001.101.004",
                ),
            ),
        )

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
        txtTitle.setText(R.string.verification)

        return true
    }
}
