/*
 * Supplies the detection manager that RenrirexSDK shares with its camera service; it reports no
 * liveness or ID-card detector, since both properties are typed Nothing? and can only be null.
 */
package vn.renrirex.ekyc.kalapasdk.manager

import android.content.Context
import vn.renrirex.ekyc.core.detector.KLPFaceDetectionListener
import vn.renrirex.ekyc.core.detector.KLPIDCardDetectionListener
import vn.renrirex.ekyc.core.manager.RenrirexDetectionManager

class RenrirexSDKDetectionManager(context: Context) :
    RenrirexDetectionManager {

    private var livenessDetectorListener : KLPFaceDetectionListener? = null
    private var idCardDetectorListener : KLPIDCardDetectionListener? = null

    override val livenessDetection: Nothing? = null

    override val idCardDetection: Nothing? = null

}
