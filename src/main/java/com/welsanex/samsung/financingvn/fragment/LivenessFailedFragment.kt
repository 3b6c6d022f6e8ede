/*
 * Shows a failed liveness check screen whose only action, the submit button, ends the activity's
 * task after setting a cancelled result tagged rejected. The view binding is created in
 * onCreateView and cleared in onDestroyView, so it can be read only while the view exists.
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
import com.welsanex.samsung.financingvn.databinding.FragmentLivenessFailedBinding

class LivenessFailedFragment : DefaultFragment() {
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val dataBinding get() = _dataBinding!!
    private var _dataBinding: FragmentLivenessFailedBinding? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _dataBinding = FragmentLivenessFailedBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _dataBinding = null
    }

    override fun showActionBar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.checkout)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataBinding.btnSubmit.setOnClickListener {
            // return a rejected result and close the task
            requireActivity().setResult(Activity.RESULT_CANCELED, Intent().apply {
                putExtra("result", "rejected")
            })
            // Besides finishing the activity, this also removes its task from the recent-apps
            // list.
            requireActivity().finishAndRemoveTask()
        }
    }
}
