/*
 * Maps SDKPhase values onto SDKStep values, with one phase giving one or two steps.
 */
package vn.renrirex.ekyc.core.model.kyc

// Expands each phase into the steps it covers, in order.
fun List<SDKPhase>.toSteps(): List<SDKStep> = mutableListOf<SDKStep>().also { steps ->
    this.forEach {
        // Each phase appends its steps in list order, so [CAPTURE_DOCUMENT, CAPTURE_FACE] gives
        // [FRONT, BACK, LIVENESS], and a phase matched by no branch adds nothing.
        when (it) {
            SDKPhase.WELCOME -> steps += SDKStep.WELCOME
            SDKPhase.CONSENT -> steps += SDKStep.CONSENT
            SDKPhase.CAPTURE_DOCUMENT -> {
                steps += SDKStep.FRONT
                steps += SDKStep.BACK
            }
            SDKPhase.SCAN_QR -> {
                steps += SDKStep.QR_CODE
            }
            // Scanning NFC yields two steps, MRZ first and then NFC.
            SDKPhase.SCAN_NFC -> {
                steps += SDKStep.MRZ
                steps += SDKStep.NFC
            }
            SDKPhase.CAPTURE_FACE -> steps += SDKStep.LIVENESS
            SDKPhase.FINAL -> {
                steps += SDKStep.CONFIRM
                steps += SDKStep.FINAL
            }
            else -> {}
        }
    }
}
