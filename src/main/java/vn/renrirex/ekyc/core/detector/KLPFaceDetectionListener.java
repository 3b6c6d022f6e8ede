/*
 * Face-detection callbacks that deliver a status with its message text, and a signal to move to
 * the next step.
 */
package vn.renrirex.ekyc.core.detector;

public interface KLPFaceDetectionListener extends KLPDetectionListener {
    void onMessage(FaceDetectStatus status, String message);

    void onNextStep();
}
