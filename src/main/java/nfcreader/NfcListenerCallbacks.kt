/*
 * Turns the NFC reader's callbacks into bottom-sheet updates, result-flow values and listener
 * calls on the shared NfcReaderStrategy2. OnSuccess sets the strategy's finished flag, and after
 * that OnFail, OnStartProcess and OnError do nothing until init or readCard clears it.
 */
package nfcreader

import com.zenrador.ekyc.nfc.build_in.model.ResultCode
import com.zenrador.nfc.sdk.nfc.stepNfc.NFCUtils
import kotlinx.coroutines.flow.update
import vn.renrirex.ekyc.core.nfc.result.NfcErrorType
import vn.renrirex.ekyc.core.nfc.result.NfcResult

/**
 * Bridges NFCUtils callbacks to the bottom sheet and result flow.
 */
class NfcListenerCallbacks(val strategy: NfcReaderStrategy2) :
    NFCUtils.NFCListener {

    /**
     * Only the first call acts: it sets finished, pauses the reader, shows the success on the
     * sheet at once (mode 0) and publishes it to the flow 2000 ms later (mode 1).
     */
    override fun OnSuccess(data: String) {
        val mainHandler = strategy.mainHandler
        if (!strategy.finished) {
            strategy.finished = true
            try {
                strategy.nfcUtils?.callOnPause()
            } catch (t: Throwable) {
                Result.failure<Unit>(t)
            }
            mainHandler.post(
                DelayedResultPoster(strategy, data, 0)
            )
            mainHandler.postDelayed(
                DelayedResultPoster(strategy, data, 1),
                2000L
            )
        }
    }

    /**
     * The error text is dropped, so the sheet always shows UNKNOWN.
     */
    override fun OnFail(error: String?) {
        if (strategy.finished) return
        strategy.bottomSheet.showResult(
            NfcResult.Failure(NfcErrorType.UNKNOWN)
        )
    }

    override fun OnStartProcess() {
        if (strategy.finished) return
        strategy.bottomSheet.showResult(NfcResult.StartProcess)
        strategy.nfcResultFlow.update { NfcResult.StartProcess }
    }

    override fun OnProcessFinished() {
        // No action needed
    }

    override fun OnError(error: ResultCode?) {
        if (strategy.finished) return
        // Set first so the sheet's dismiss callback does not report a user cancellation.
        strategy.bottomSheet.isDismissBecauseOfResult = true
        if (error === ResultCode.WRONG_CCCDID) {
            strategy.bottomSheet.dismissAllowingStateLoss()
            strategy.listener.onWrongCccdId()
        } else {
            strategy.bottomSheet.showResult(
                NfcResult.Failure(
                    when (error) {
                        null -> NfcErrorType.UNKNOWN
                        ResultCode.WRONG_CCCDID -> NfcErrorType.WRONG_CCCDID
                        ResultCode.UNKNOWN -> NfcErrorType.UNKNOWN
                        ResultCode.SUCCESS -> NfcErrorType.SUCCESS
                        ResultCode.SUCCESS_WITH_WARNING ->
                            NfcErrorType.SUCCESS_WITH_WARNING
                        ResultCode.CANNOT_OPEN_DEVICE ->
                            NfcErrorType.CARD_LOST_CONNECTION
                        ResultCode.CARD_NOT_FOUND ->
                            NfcErrorType.CARD_NOT_FOUND
                        ResultCode.CARD_LOST_CONNECTION ->
                            NfcErrorType.CARD_LOST_CONNECTION
                    }
                )
            )
        }
    }

    /**
     * Ignores state and the finished flag, and replaces whatever the flow holds with Available.
     */
    override fun CheckNFCAvailable(state: Int) {
        strategy.nfcResultFlow.update { NfcResult.Available }
    }
}
