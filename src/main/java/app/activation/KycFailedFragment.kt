/*
 * Shows the KYC failure screen in one of four states read from its arguments: limit reached,
 * expired on attempt 1, expired on attempt 2, or a general invalid result. onStart reports the
 * screen to ScreenTracker and records currentPage. onViewCreated sets the title and description
 * and wires the submit button. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package app.activation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.analytics.ScreenTracker
import app.binding.KycFormBaseBinding
import app.common.InfoDialog
import app.lanrotor.handlers.ViewClickListener
import app.samsung.BaseFragment2
import app.util.getLocalized
import com.welsanex.samsung.financingvn.R
import com.welsanex.sfvnlibrary.util.ConfigurationsDb
import org.json.JSONObject

class KycFailedFragment : BaseFragment2() {

    private var binding: KycFormBaseBinding? = null

    /**
     * Each argument reads as null when its key is absent. A missing "expire" or "limit" counts as
     * not true, and a missing "oldIdtype" matches neither attempt number.
     */
    private val isExpired by lazy { arguments?.takeIf { it.containsKey("expire") }?.getBoolean("expire") }
    private val isLimitReached by lazy { arguments?.takeIf { it.containsKey("limit") }?.getBoolean("limit") }
    /**
     * The attempt number is taken from the "oldIdtype" argument.
     */
    private val attemptCount by lazy { arguments?.takeIf { it.containsKey("oldIdtype") }?.getInt("oldIdtype") }
    private val errorMessage by lazy { arguments?.getString("oldIdtypeMsg") }
    private val handler = Handler(Looper.getMainLooper())

    var currentPage: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = KycFormBaseBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding views after its view is gone. The
        // binding!! in onViewCreated relies on onCreateView having run first.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen reports it again. Limit reached is not
        // checked here: with limit true and expire false, the invalid page is tracked.
        if (isExpired == true && attemptCount == 1) {
            currentPage = "sf_kyc_canceled-page"
            val obj = JSONObject()
            obj.put("type", "not_reach_max_attempt")
            ScreenTracker.trackScreen(this, "sf_kyc_canceled-page", obj)
        } else if (isExpired == true && attemptCount == 2) {
            currentPage = "reach_max_attempt-page"
            val obj = JSONObject()
            obj.put("type", "reach_max_attempt")
            ScreenTracker.trackScreen(this, "sf_kyc_canceled-page", obj)
        } else {
            currentPage = "sf_kyc_invalid-page"
            ScreenTracker.trackScreen(this, "sf_kyc_invalid-page", null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.run {
            // Configured texts are applied only when non-empty. The branches below overwrite them
            // when the limit is reached and in both expired cases, so they show only in the
            // remaining case.
            val title = ConfigurationsDb.getLocalized("samsung_kyc_failed_expired_title")
            val desc = ConfigurationsDb.getLocalized("samsung_kyc_failed_expired_desc")

            if (title.isNotEmpty())
                label1.setText(title)
            if (desc.isNotEmpty())
                label2.setText(desc)

            submitButton.setOnClickListener(ViewClickListener(8, this@KycFailedFragment))

            // Limit reached wins over expiry: when both flags are true, the limit texts are shown.
            if (isLimitReached == true) {
                label1.text = getString(R.string.failed_error_limit_title)
                label2.text = getString(R.string.failed_error_limit_desc)
            } else if (isExpired == true && attemptCount == 1) {
                label1.text = getString(R.string.expired_title)
                label2.text = getString(R.string.not_reach_max_attempt_desc)
            } else if (isExpired == true && attemptCount == 2) {
                label1.text = getString(R.string.expired_title)
                label2.text = getString(R.string.reach_max_attempt_desc)

                val localErrorMessage = errorMessage
                // On the second expired attempt, an info dialog also opens with the "oldIdtypeMsg"
                // argument, which may be null.
                InfoDialog().apply {
                    arguments = Bundle().apply {
                        putString("message", localErrorMessage)
                    }
                }.show(parentFragmentManager, "")
            }
        }
    }

    override fun setupToolbar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.kyc_title)
        return true
    }

}
