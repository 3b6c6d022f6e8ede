/*
 * ID-card detection callback that receives a CardDetectStatus while images are processed.
 */
package vn.renrirex.ekyc.core.detector;

public interface KLPIDCardDetectionListener extends KLPDetectionListener {
    void onImageProcessing(CardDetectStatus status);
}
