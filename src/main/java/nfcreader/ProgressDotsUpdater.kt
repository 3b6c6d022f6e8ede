package nfcreader

import vn.renrirex.internal_nfc.NfcProgressDotsView

/**
 * Updates the progress dots view with a step and its progress.
 */
class ProgressDotsUpdater(
    val dotsView: NfcProgressDotsView,
    val step: String,
    val progress: Double
) : Runnable {
    override fun run() {
        // The step label and progress go to the dots view unchanged.
        dotsView.setStep(step, progress)
    }
}
