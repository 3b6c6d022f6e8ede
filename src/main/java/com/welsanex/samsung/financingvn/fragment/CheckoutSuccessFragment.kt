/*
 * Shows the checkout-complete screen. Both the submit button and the back press log
 * "back_sf-click", set the activity result to RESULT_OK with the extra "result" equal to
 * "approved", and then finish the activity and remove its task. onStart logs the page view each
 * time the fragment becomes visible.
 */
package com.welsanex.samsung.financingvn.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welsanex.samsung.financingvn.R
import com.welsanex.samsung.financingvn.databinding.FragmentCheckoutSuccessBinding
import com.welsanex.samsung.financingvn.track
import org.json.JSONObject

class CheckoutSuccessFragment : DefaultFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Outside that window the dataBinding
     * getter throws.
     */
    private var _dataBinding: FragmentCheckoutSuccessBinding? = null
    private val dataBinding: FragmentCheckoutSuccessBinding
        get() = _dataBinding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _dataBinding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _dataBinding = FragmentCheckoutSuccessBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.btnSubmit.setOnClickListener(fun(_: View) {
            track(
                "back_sf-click",
                JSONObject().put("source", "SF")
            )
            // The result is set before the finish call so the activity that launched this one
            // receives it.
            requireActivity().setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra(
                        "result",
                        "approved"
                    )
                }
            )
            // finishAndRemoveTask also removes the task from the recent-apps list.
            requireActivity().finishAndRemoveTask()
        })
    }

    override fun onStart() {
        super.onStart()
        track(
            "payment_successful-page",
            JSONObject().put("source", "SF")
        )
    }

    override fun showActionBar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.checkout)
        return true
    }

    /**
     * The back press ends the activity with the same approved result as the button, so this screen
     * cannot be left any other way.
     */
    override fun onBackPressEvent(): Boolean {
        track(
            "back_sf-click",
            JSONObject().put("source", "SF")
        )
        requireActivity().setResult(
            Activity.RESULT_OK,
            Intent().apply {
                putExtra(
                    "result",
                    "approved"
                )
            }
        )
        requireActivity().finishAndRemoveTask()
        return false
    }
}
