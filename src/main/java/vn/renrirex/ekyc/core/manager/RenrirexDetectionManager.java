/*
 * Provides two camera analyzers of the same KLPCameraAnalysis type: one for liveness and one for
 * ID-card detection.
 */
package vn.renrirex.ekyc.core.manager;

import vn.renrirex.ekyc.core.detector.KLPCameraAnalysis;

public interface RenrirexDetectionManager {
    KLPCameraAnalysis getLivenessDetection();

    KLPCameraAnalysis getIdCardDetection();
}
