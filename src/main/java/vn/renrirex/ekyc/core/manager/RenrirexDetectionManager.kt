/*
 * Holds the liveness and ID card camera analyzers, either of which may be null.
 */
package vn.renrirex.ekyc.core.manager

import vn.renrirex.ekyc.core.detector.KLPCameraAnalysis

interface RenrirexDetectionManager {
    val livenessDetection: KLPCameraAnalysis?

    val idCardDetection: KLPCameraAnalysis?
}
