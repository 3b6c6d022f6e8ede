/*
 * Runs the e-sign step of checkout, started by the continue button or at once when opened with
 * autoOpen. Each step asks the view model for a LiveData result, observes it on the view lifecycle
 * and picks the next step from the returned status: generate a sign link, open the signing web
 * page, poll again, show a failure screen or verify the final result. Retries and polling go
 * through a main-looper Handler whose messages 21 and 22 reach handleMessage. The signing page
 * reports back through the "REQUEST_CODE_ESIGN_WEBVIEW" fragment result, which restarts polling.
 * Both wait dialogs are closed by hideWaitDialog.
 */
package com.welsanex.samsung.financingvn.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentResultListener
import com.welsanex.samsung.financingvn.R
import com.welsanex.samsung.financingvn.bean.EsignProvider
import com.welsanex.samsung.financingvn.bean.Status
import com.welsanex.samsung.financingvn.bean.TPSignStatus
import com.welsanex.samsung.financingvn.databinding.FragmentCheckoutContinueTransactionBinding
import com.welsanex.samsung.financingvn.dialog.CheckoutWaitDialogFragment
import com.welsanex.samsung.financingvn.dialog.KycWaitCustomTextDialogFragment
import com.welsanex.samsung.financingvn.util.getParcelableExt
import com.welsanex.samsung.financingvn.util.showError
import com.welsanex.samsung.financingvn.viewmodel.CheckoutViewModel

/**
 * Acts as its own Handler callback and fragment result listener, so delayed retries and results
 * from the signing page come back into this class.
 */
class CheckoutContinueTransactionFragment : DefaultFragment(), Handler.Callback , FragmentResultListener {

    /**
     * Read from arguments in onCreate and set to false once used in onCreateView, so a later view
     * recreation does not start the flow again.
     */
    var autoOpen: Boolean? = null
    /**
     * Last sign status seen by the polling loop; null until a poll succeeds.
     */
    var esignStatus : Int? = null
    /**
     * Non-null while the polling dialog is shown; showTpBankWaitDialog uses this to avoid showing
     * a second one.
     */
    var kycWaitTpBankDialogFragment: KycWaitCustomTextDialogFragment? = null
    val checkoutViewModel: CheckoutViewModel by lazy {
        this.getViewModelProvidersActivity().get(CheckoutViewModel::class.java)
    }
    /**
     * Non-null while the checkout wait dialog is shown; cleared by hideWaitDialog.
     */
    var checkoutWaitDialogFragment: CheckoutWaitDialogFragment? = null

    private var _dataBinding: FragmentCheckoutContinueTransactionBinding? = null
    /**
     * Throws if read outside the view's lifetime, which is why the handler, polling and hide paths
     * check view first.
     */
    private val dataBinding get() = _dataBinding!!

    /**
     * Messages posted here can outlive the view; handleMessage drops them once view is null.
     */
    private val handler = Handler(Looper.getMainLooper(),this)

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared here, so dataBinding must not be used after this point.
        _dataBinding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both keys are tied to the view lifecycle, so the listeners go away with the view;
        // results for either key go to onFragmentResult.
        parentFragmentManager.setFragmentResultListener("requestEsignDummy", viewLifecycleOwner, this)
        parentFragmentManager.setFragmentResultListener(
            "REQUEST_CODE_ESIGN_WEBVIEW",
            viewLifecycleOwner,
            this
        )

        dataBinding.btnContinueTransaction.setOnClickListener {
            processEsign()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _dataBinding =  FragmentCheckoutContinueTransactionBinding.inflate(inflater, container, false)
        // Auto-open hides the main layout while the flow runs; hideWaitDialog makes it visible
        // again.
        if (autoOpen == true) {
            autoOpen = false
            dataBinding.linearMain.visibility = View.GONE
        processEsign()
        }
        return dataBinding.root
    }
    override fun showActionBar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.checkout)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // getBoolean gives false when the key is missing; autoOpen stays null only when there are
        // no arguments.
        autoOpen = bundle?.getBoolean("autoOpen")
    }

    companion object {
        fun newInstance(autoOpen : Boolean): CheckoutContinueTransactionFragment {
            val bundle: Bundle = Bundle()
            val fragment = CheckoutContinueTransactionFragment()
            bundle.putBoolean("autoOpen", autoOpen)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * First status check. INITIAL, ALLOW and IN_PROGRESS all lead to generateSign with the wait
     * dialog still up. Rejected, max-reached and failed show the failure screen, and SUCCESS goes
     * to checkoutAuthenticationFinal. Any other status, or null data, does nothing, so the dialog
     * stays up.
     */
    private fun processEsign() {
        showCheckoutWaitDialog()
        checkoutViewModel.signStatus(requireContext()).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    when (it.data?.status) {
                        TPSignStatus.INITIAL.value, TPSignStatus.ALLOW.value, TPSignStatus.IN_PROGRESS.value -> {
                            generateSign()
                        }
                        TPSignStatus.REJECTED.value, TPSignStatus.MAX_REACHED.value -> {
                            hideWaitDialog()
                            defaultActivity()?.showFragment(
                                SamsungFailedFragment.newInstance(
                                    getString(R.string.checkout),
                                    it.data?.status
                                ), false
                            )
                        }
                        TPSignStatus.FAILED.value -> {
                            hideWaitDialog()
                            defaultActivity()?.showFragment(
                                SamsungFailedFragment.newInstance(
                                    getString(R.string.checkout),
                                    it.data?.status
                                ), false
                            )
                        }
                        TPSignStatus.SUCCESS.value -> {
                            checkoutAuthenticationFinal()
                        }
                    }
                }

                Status.ERROR -> {
                    hideWaitDialog()
                    showError(it.error)
                }
                else -> {}
            }
        }
    }

    /**
     * Shows the dialog only if none is tracked; it uses the same "KYC_WAIT" tag as the checkout
     * dialog.
     */
    private fun showTpBankWaitDialog(title: String, desc: String) {
        if (kycWaitTpBankDialogFragment == null) {
            kycWaitTpBankDialogFragment = KycWaitCustomTextDialogFragment.newInstance(title, desc)
            kycWaitTpBankDialogFragment?.show(
                this.parentFragmentManager,
                "KYC_WAIT"
            )
        }
    }


    /**
     * Polling step, reached from handler message 22 and from a completed signing page, so it
     * returns early once the view is gone. Unlike processEsign, ALLOW only closes the dialogs and
     * stops, and IN_PROGRESS polls again in 5000 ms. Each poll observes a new LiveData.
     */
    private fun onEsignResponseDoSignStatusLooping() {
        view ?: return

        showTpBankWaitDialog(getString(R.string.a_little_more), getString(R.string.a_little_more_desc))

        checkoutViewModel.signStatus(requireContext(), "1").observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    esignStatus = it.data?.status

                    when (it.data?.status) {
                        TPSignStatus.INITIAL.value -> {
                            generateSign()
                        }
                        TPSignStatus.ALLOW.value -> {
                            hideWaitDialog()
                        }
                        TPSignStatus.IN_PROGRESS.value -> {
                            handler.sendEmptyMessageDelayed(22,5000)
                        }
                        TPSignStatus.REJECTED.value, TPSignStatus.MAX_REACHED.value -> {
                            hideWaitDialog()
                            defaultActivity()?.showFragment(
                                SamsungFailedFragment.newInstance(getString(R.string.checkout), it.data?.status), false
                            )
                        }
                        TPSignStatus.FAILED.value -> {
                            hideWaitDialog()
                            defaultActivity()?.showFragment(
                                SamsungFailedFragment.newInstance(getString(R.string.checkout), it.data?.status), false
                            )
                        }
                        TPSignStatus.SUCCESS.value -> {
                            checkoutAuthenticationFinal()
                        }
                    }
                }

                Status.ERROR -> {
                    hideWaitDialog()
                    showError(it.error)
                }
                else -> {}
            }
        }
    }

    /**
     * Requests the sign link. If status is 1 or 2 with no link, it retries in 5000 ms via message
     * 21. A link opens the signing page, and status 6 shows the failure screen. Anything else goes
     * to status polling in 100 ms via message 22; for example, status 3 with a null link polls
     * after 100 ms.
     */
    private fun generateSign() {
        checkoutViewModel.generateSign(requireContext()).observe(viewLifecycleOwner){

            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data?.status == 1 || it.data?.status == 2) {
                        if (it.data?.link == null) {
                            // link not ready yet, retry later
                            handler.sendEmptyMessageDelayed(21, 5000)
                            return@observe
                        }
                    }

                    if (it.data?.link != null) {

                        // The dialogs are closed before the signing page opens, so polling shows
                        // its own dialog when the page reports completion.
                        hideWaitDialog()
                        val esignData = EsignProvider(it.data?.link, listOf("sfkrdvn://"))

                        // The request key passed here must match the key registered in
                        // onViewCreated and checked in onFragmentResult, or the completion result
                        // is not received.
                        defaultActivity()?.showFragment(GenericEsignWebFragment.newInstance("", "REQUEST_CODE_ESIGN_WEBVIEW", esignData, "", -1), true)
                    }else if (it.data?.status == 6 ){
                        hideWait()
                        hideWaitDialog()
                        defaultActivity()?.showFragment(
                            SamsungFailedFragment.newInstance(getString(R.string.checkout), it.data?.status), false
                        )
                    } else {
                        handler.sendEmptyMessageDelayed(22,100)
                    }
                }
                Status.ERROR -> {
                    hideWaitDialog()
                    showError(it.error)
                }
                else -> {}
            }
        }
        
    }


    /**
     * Final verification. On success the dialogs close and only data status 1 opens the success
     * screen; any other status leaves this fragment visible with nothing new shown. On error the
     * failure screen gets the error's status.
     */
    private fun checkoutAuthenticationFinal() {
        checkoutViewModel.verifySignResult(requireContext()).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    hideWaitDialog()
                    if (it.data?.status == 1) {
                        defaultActivity()?.showFragment(CheckoutSuccessFragment(), false)
                    }

                }
                Status.ERROR -> {
                    hideWaitDialog()
                    hideWait()
                    defaultActivity()?.showFragment(
                        SamsungFailedFragment.newInstance(
                            getString(R.string.checkout),
                            it.error?.status
                        ), false
                    )
                }
                else -> {
                }
            }
        }
    }



    /**
     * Creates and shows the dialog only when none is tracked, so repeated taps do not stack
     * dialogs.
     */
    private fun showCheckoutWaitDialog() {
        if (checkoutWaitDialogFragment == null) {
            checkoutWaitDialogFragment = CheckoutWaitDialogFragment()
            checkoutWaitDialogFragment?.show(this.parentFragmentManager,
                "KYC_WAIT"
            )
        }
    }


    /**
     * The layout is restored only while the view exists, because the binding is null after
     * onDestroyView.
     */
    private fun hideWaitDialog() {

        if (view != null)
            dataBinding.linearMain.visibility = View.VISIBLE
        // Each dismiss has its own try, so a failure closing one dialog still lets the other
        // close; the field is reset only when dismiss returns normally.
        try {
            checkoutWaitDialogFragment?.dismiss()
            checkoutWaitDialogFragment = null
        } catch (e: Exception) {

        }
        try {
            kycWaitTpBankDialogFragment?.dismiss()
            kycWaitTpBankDialogFragment = null
        } catch (e: Exception) {

        }

    }


    /**
     * Returns true for every message, including codes other than 21 and 22, which are ignored.
     */
    override fun handleMessage(msg: Message): Boolean {
        // 21: retry generating the sign link, 22: poll the sign status again
        if (msg.what == 21 && view != null) {
            generateSign()
        }else if (msg.what == 22 && view != null) {
            onEsignResponseDoSignStatusLooping()
        }
        return true // Event processing successful
    }

    /**
     * Results whose final URL lacks "esign_complete", or that carry no provider, are ignored, so
     * no polling starts.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {

        if (requestKey == "dismiss"){
            hideWait()

        } else if (requestKey == "REQUEST_CODE_ESIGN_WEBVIEW") {

            val provider =
                result.getParcelableExt("provider", EsignProvider::class.java)
            println("BBBBB finalUrl: "+provider?.finalUrl)
            if (provider?.finalUrl?.contains("esign_complete") == true) {
                onEsignResponseDoSignStatusLooping()
            }
        }
    }
}
