/*
 * Shows the checkout success screen with an image and a button, and logs a settle event each time
 * it starts. The button and back end the flow the same way: onBackPressed logs a click, sets
 * RESULT_OK with result "approved" on the activity and finishes its task, so the activity's caller
 * receives the answer.
 */
package app.activation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.analytics.AnalyticsTracker3
import app.samsung.BaseFragment2
import app.ui.util.ImageLoader
import com.welsanex.samsung.financingvn.R

class CheckoutSuccessFragment
    : BaseFragment2() {

    // The binding comes from FragmentViewBindingDelegate, which builds it on first use after the
    // view exists and drops it when the view lifecycle is destroyed.
    private val viewBinding by FragmentViewBindingDelegate(this)
    companion object {
        fun newInstance() = CheckoutSuccessFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_checkout_success, container, false)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker3.track("trx_settled", mapOf("event_id" to "2001.000.003"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImageLoader.loadImage(
            viewBinding.view as ImageView, "samsung_financing/es_sf_merchant_side_payment_success2.png"
        )
        // Leaves the completed checkout the same way as back: "approved" goes back to the caller.
        viewBinding.button.setOnClickListener {
            onBackPressed()
        }
    }

    override fun setupToolbar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.checkout)
        return true
    }

    override fun onBackPressed(): Boolean {
        AnalyticsTracker3.logEvent(
            eventName = "back_sf-click", eventParams = mapOf("source" to "SF")
        )
        // The result is set before finishAndRemoveTask so it is delivered with the finishing
        // activity.
        requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("result", "approved")
        })
        requireActivity().finishAndRemoveTask()
        return false
    }
}
