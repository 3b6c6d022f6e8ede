/*
 * Shows the screen for a failed, expired or attempt-limited identity check, picking its title and
 * description from the bundle arguments set by newInstance. Text from ConfigurationsDb is applied
 * first and then overwritten by the limit or expiry branches, so limit takes precedence over
 * expiry. onStart chooses an analytics entry point for the case, and the close button sends it in
 * a tracking event before ending the activity's task with a cancelled, rejected result.
 */
package com.welsanex.samsung.financingvn.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.welsanex.samsung.financingvn.R
import com.welsanex.samsung.financingvn.databinding.FragmentKycFailedExpiredBinding
import com.welsanex.samsung.financingvn.dialog.KycMaxAttemptDialog
import com.welsanex.samsung.financingvn.track
import com.welsanex.samsung.financingvn.util.ConfigurationsDb

import org.json.JSONObject

class KycFailedExpiredFragment : DefaultFragment() {
    companion object {
        /**
         * Only non-null parameters go into the bundle, so an omitted one reads back through the
         * Bundle getters' defaults: false for expire and limit, 0 for oldIdtype, null for
         * oldIdtypeMsg.
         */
        fun newInstance(
            expire: Boolean? = null,
            oldIdtype: Int? = null,
            oldIdtypeMsg: String? = null,
            limit: Boolean? = null,
        ): KycFailedExpiredFragment {
            val args = Bundle()
            val frag = KycFailedExpiredFragment()
            expire?.let { args.putBoolean("expire", expire) }
            oldIdtype?.let { args.putInt("oldIdtype", oldIdtype) }
            oldIdtypeMsg?.let { args.putString("oldIdtypeMsg", oldIdtypeMsg) }
            limit?.let { args.putBoolean("limit", limit) }
            frag.arguments = args
            return frag
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val dataBinding get() = _dataBinding!!
    private var _dataBinding: FragmentKycFailedExpiredBinding? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Evaluated once on first use; with null arguments this and the other lazy values stay null,
     * which the == true and == 1 checks treat as no match.
     */
    private val expire by lazy {
        arguments?.getBoolean("expire")
    }
    private val limit by lazy {
        arguments?.getBoolean("limit")
    }
    private val oldIdtype by lazy {
        arguments?.getInt("oldIdtype")
    }
    private val oldIdtypeMsg by lazy {
        arguments?.getString("oldIdtypeMsg")
    }

    /**
     * Set by onStart to the current case's entry point; while it is still empty the close button
     * does nothing.
     */
    private var closeEntryPoint = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _dataBinding = FragmentKycFailedExpiredBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _dataBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val textTitle = ConfigurationsDb.getText("samsung_kyc_failed_expired_title")
        val textDesc = ConfigurationsDb.getText("samsung_kyc_failed_expired_desc")
        if (textTitle.isNotEmpty()) {
            dataBinding.label1.text = textTitle
        }
        if (textDesc.isNotEmpty()) {
            dataBinding.label2.text = textDesc
        }

        dataBinding.btnSubmit.setOnClickListener {
            if (closeEntryPoint.isEmpty()) {
                return@setOnClickListener
            }
            track("close-click", JSONObject().apply {
                put("entry_point", closeEntryPoint)
            })
            // return a rejected result and close the task
            requireActivity().setResult(Activity.RESULT_CANCELED, Intent().apply {
                putExtra("result", "rejected")
            })
            requireActivity().finishAndRemoveTask()
        }

        // Example: newInstance(limit = true, expire = true, oldIdtype = 2) shows the limit texts
        // and returns here, so no max-attempt dialog appears, yet onStart still reports the
        // reach_max_attempt case.
        if (limit == true) {
            dataBinding.label1.text = getString(R.string.failed_error_limit_title)
            dataBinding.label2.text = getString(R.string.failed_error_limit_desc)
            return
        }

        if (expire == true && oldIdtype == 1) {
            dataBinding.label1.text = getString(R.string.expired_title)
            dataBinding.label2.text =
                getString(R.string.not_reach_max_attempt_desc)
            return
        }

        if (expire == true && oldIdtype == 2) {
            dataBinding.label1.text = getString(R.string.expired_title)
            dataBinding.label2.text = getString(R.string.reach_max_attempt_desc)
            // The dialog receives the stored message for the old ID type and is shown with an
            // empty tag.
            KycMaxAttemptDialog.newInstance(oldIdtypeMsg).show(parentFragmentManager, "")
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the page event is tracked again each time the fragment returns
        // to view.
        if (expire == true && oldIdtype == 1) {
            closeEntryPoint = "sf_kyc_canceled-page"
            track(closeEntryPoint, JSONObject().apply {
                put("type", "not_reach_max_attempt")
            })
            return
        }

        if (expire == true && oldIdtype == 2) {
            closeEntryPoint = "reach_max_attempt-page"
            // The tracked event name here differs from the entry point kept for the close click.
            track("sf_kyc_canceled-page", JSONObject().apply {
                put("type", "reach_max_attempt")
            })
            return
        }

        // Every other case, including the limit case without expiry, uses the invalid-page entry
        // point and sends no properties.
        closeEntryPoint = "sf_kyc_invalid-page"
        track(closeEntryPoint)
    }

    override fun showActionBar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.kyc_title)
        return true
    }
}
