/*
 * Shows a failure screen whose image, heading and text are picked from an integer status in the
 * fragment arguments, and logs matching analytics events. newInstance packs the title and optional
 * status into the arguments; onCreateView inflates the binding, onViewCreated fills the views and
 * wires the button, and onStart logs a page event. The same status groups are matched in three
 * separate when blocks, so a new code must be added to each of them. Pressing the button logs a
 * click, sets a cancelled result and closes the activity's task.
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
import com.welsanex.samsung.financingvn.track
import com.welsanex.samsung.financingvn.databinding.FragmentKycFailedBinding
import com.welsanex.samsung.financingvn.util.ConfigurationsDb
import com.welsanex.samsung.financingvn.util.ImageLoader
import org.json.JSONObject

class SamsungFailedFragment : DefaultFragment() {

    private var _dataBinding: FragmentKycFailedBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val dataBinding get() = _dataBinding!!

    /**
     * Throws on first read if the arguments have no "toolbarTitle" entry, so create the fragment
     * through newInstance.
     */
    val toolbarTitle by lazy { arguments?.getString("toolbarTitle")!! }
    /**
     * Bundle.getInt returns 0 when the key is absent, so a null status passed to newInstance reads
     * back as 0 and falls into the else branches.
     */
    val status by lazy { arguments?.getInt("status") }

    private val handler = Handler(Looper.getMainLooper())


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view tree.
        _dataBinding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _dataBinding = FragmentKycFailedBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = ConfigurationsDb.getText("samsung_kyc_failed_reject_title")
        val desc = ConfigurationsDb.getText("samsung_kyc_failed_reject_desc")

        // Each group sets the image, label1 and label2 together; only the else branch can leave a
        // label at its layout default.
        when(status){
            3, 5 ->{
                ImageLoader.setImage("samsung_financing/sf_max_otp_2days.png", dataBinding.image)
                dataBinding.label1.text = getString(R.string.esign_max_attempt_title)
                dataBinding.label2.text = getString(R.string.esign_max_attempt_desc)
            }
            2010, 6, 1006, 422, 2001, 1002, 3000, 3001, 3002, 1005->{
                ImageLoader.setImage("samsung_financing/es_sf_merchant_side_cant_make_transaction.png", dataBinding.image)
                dataBinding.label1.text = getString(R.string.checkout_failed_title)
                dataBinding.label2.text = getString(R.string.checkout_failed_header)
            }
            2048, 2037 ->{
                ImageLoader.setImage("samsung_financing/es_sf_merchant_side_cant_make_transaction.png", dataBinding.image)
                dataBinding.label1.text = getString(R.string.checkout_failed_title2)
                dataBinding.label2.text = getString(R.string.checkout_failed_header2)
            }
            else ->{
                ImageLoader.setImage("samsung_financing/es_sf_merchant_side_failed_kyc.png", dataBinding.image)
                // Config texts replace the labels only when non-empty; otherwise whatever the
                // layout defines stays.
                if (title.isNotEmpty()) dataBinding.label1.text = title
                if (desc.isNotEmpty()) dataBinding.label2.text = desc
            }
        }

        dataBinding.btnSubmit.setOnClickListener {
            when(status){
                2010, 6, 1006, 422, 2001, 1002, 3000, 3001, 3002, 1005->{
                    track("back_sf-click", JSONObject().apply {
                        put("source", "SF")
                        // org.json removes a key when put is given null, so this event carries no
                        // "reason" field.
                        put("reason", null)
                    })
                }
                3, 5 ->{
                    // OTP limit reached: no click event
                }
                2048, 2037 ->{
                    track("back_sf-click", JSONObject().apply {
                        put("source", "SF")
                        put("reason", "sf_active_loan")
                    })
                }
                else ->{
                    track("close-click", JSONObject().apply {
                        put("entry_point", "sf_reject-page")
                    })
                }
            }

            // Every status ends here: the caller gets RESULT_CANCELED with result "rejected",
            // whatever event was logged.
            requireActivity().setResult(Activity.RESULT_CANCELED, Intent().apply {
                putExtra("result", "rejected")
            })
            // Finishes the activity and removes its task as well.
            requireActivity().finishAndRemoveTask()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, so returning to this screen logs the page event again.
        when(status){
            3, 5 ->{
                // OTP limit reached: no page event
            }
            2010, 6, 1006, 422, 2001, 1002, 3000, 3001, 3002, 1005->{
                track("payment_fail-page", JSONObject().apply {
                    put("source", "SF")
                    put("reason", null)
                })
            }
            2048, 2037 ->{
                track("payment_fail-page", JSONObject().apply {
                    put("source", "SF")
                    put("reason", "sf_active_loan")
                })
            }
            else -> {
                track("sf_reject-page")
            }
        }
    }

    override fun showActionBar(txtTitle: TextView): Boolean {
        txtTitle.text = toolbarTitle
        // Always true; the title shown is the one from the arguments.
        return true
    }

    companion object {

        fun newInstance(
            toolbarTitle: String,
            status: Int? = null
        ): SamsungFailedFragment {
            return SamsungFailedFragment()
                .apply {
                    arguments = Bundle().apply {
                        // The status key is written only when non-null, which is what makes the 0
                        // default apply later.
                        status?.let{
                            putInt("status", status)
                        }
                        putString("toolbarTitle", toolbarTitle)
                    }
                }
        }
    }
}
