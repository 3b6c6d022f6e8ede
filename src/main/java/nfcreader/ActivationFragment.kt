/*
 * Drives the NFC reading bottom sheet from outside. The owner calls setStep as data is read and
 * showResult at start, success or failure, and registers a dismiss callback to learn when the
 * sheet closes. The binding exists only between onCreateView and onDestroyView, so both update
 * methods do nothing when the view is gone. isDismissBecauseOfResult turns true only on success,
 * which lets the dismiss callback tell a finished read from a cancellation.
 */
package nfcreader

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsanex.samsung.financingvn.R
import vn.renrirex.ekyc.core.nfc.result.NfcErrorType
import vn.renrirex.ekyc.core.nfc.result.NfcResult
import vn.renrirex.internal_nfc.databinding.FragmentNfcReadingBottomSheetBinding

/**
 * Bottom sheet shown while the chip is read: indicator, progress dots, a message and Cancel.
 */
class ActivationFragment : BottomSheetDialogFragment() {

    private var binding: FragmentNfcReadingBottomSheetBinding? = null
    private var onDismissCallback: DialogInterface.OnDismissListener? = null

    /**
     * True when the sheet closes because a result arrived, so the dismissal is not a cancellation.
     */
    var isDismissBecauseOfResult: Boolean? = null

    fun setOnDismissCallback(callback: DialogInterface.OnDismissListener) {
        onDismissCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = NfcReadingBindingInflater(inflater)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view starts out as a cancellation until a success result sets the flag.
        isDismissBecauseOfResult = false
        binding?.nfcIndicator?.setState(ReadingState.IDLE)
        // dismissAllowingStateLoss lets Cancel close the sheet even after the activity's state has
        // been saved.
        binding?.btnCancel?.setOnClickListener { dismissAllowingStateLoss() }
    }

    fun setStep(step: String, progress: Double) {
        val b = binding ?: return
        b.nfcIndicator.setState(ReadingState.READING)
        // The dot update is queued on the view's message queue instead of being applied right
        // away.
        b.nfcProgressDots.post(ProgressDotsUpdater(b.nfcProgressDots, step, progress))
    }

    fun showResult(result: NfcResult) {
        val b = binding ?: return
        when (result) {
            is NfcResult.StartProcess -> {
                b.nfcProgressDots.reset()
                b.nfcIndicator.setState(ReadingState.READING)
                b.tvDescription.setText(R.string.nfc_reading_progress_ekyc)
            }
            is NfcResult.Success -> {
                isDismissBecauseOfResult = true
                b.nfcIndicator.setState(ReadingState.SUCCESS)
                b.tvDescription.setText(R.string.nfc_reading_success_ekyc)
                // The 2000 ms delay keeps the success state visible. The isAdded check skips
                // dismissing a fragment that was removed in the meantime.
                b.root.postDelayed({ if (isAdded) dismissAllowingStateLoss() }, 2000L)
            }
            is NfcResult.Failure -> {
                b.nfcIndicator.setState(ReadingState.ERROR)
                b.tvDescription.setText(
                    when (result.error) {
                        NfcErrorType.CARD_LOST_CONNECTION -> R.string.nfc_reading_lost_ekyc
                        NfcErrorType.CARD_NOT_FOUND -> R.string.nfc_reading_not_found_ekyc
                        else -> R.string.nfc_reading_error_ekyc
                    }
                )
            }
            else -> {
                // Any other result returns the indicator to idle with the hint to hold the card.
                b.nfcIndicator.setState(ReadingState.IDLE)
                b.tvDescription.setText(R.string.nfc_reading_hold_ekyc)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The owner is told of every dismissal, whether from a result or from Cancel, after the
        // base class has handled it.
        onDismissCallback?.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the destroyed views and turns later updates into no-ops.
        binding = null
    }
}
