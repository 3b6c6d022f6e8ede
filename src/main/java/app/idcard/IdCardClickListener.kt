/*
 * Handles every click on the national ID screen, with the integer action choosing the behaviour.
 * Most branches first log an analytics event whose id ends in the fragment's app code. They then
 * read the fragment's view models to decide whether to open the camera, ask for a retake or move
 * on. Submit (4) follows the capture order, front then back, and only when both files exist picks
 * the next screen from the workflow type, the NFC flag and the fraud flag. The listener keeps no
 * state beyond the fragment and the action.
 */
package app.idcard

import android.view.View
import app.analytics.AnalyticsTracker3
import app.feature.FeatureFactory
import app.nfc.NfcWelcomeFragment
import app.resource.ResourceResolver
import com.welsanex.sfvnlibrary.bean.NfcAction
import com.welsanex.sfvnlibrary.bean.WorkflowType

/**
 * Click handler for the national ID screen; [action] selects which view was clicked
 * (front card, back card, retake front, retake back, submit, back).
 */
internal class IdCardClickListener(private val fragment: TakeNationalIdFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val code = fragment.getAppCode()
                AnalyticsTracker3.track("id_card_click_camera_front",
                    mapOf("event_id" to "1006.109." + code))
                // The front tile opens the camera only while the front is still due. In TAKE_BACK,
                // BOTH_TAKEN or a null state it offers a front retake instead.
                if (fragment.getKtpViewModel().photoState.value === IdCardPhotoState.TAKE_FRONT)
                    fragment.openCameraWithPermission(true)
                else
                    fragment.showRetakeDialog("requestRetakeFront")
            }
            1 -> {
                val code = fragment.getAppCode()
                AnalyticsTracker3.track("id_card_click_camera_back",
                    mapOf("event_id" to "1006.110." + code))
                // In TAKE_FRONT or a null state the back tile does nothing, so the back cannot be
                // captured before the front.
                when (fragment.getKtpViewModel().photoState.value) {
                    IdCardPhotoState.TAKE_BACK -> fragment.openCameraWithPermission(false)
                    IdCardPhotoState.BOTH_TAKEN -> fragment.showRetakeDialog("requestRetakeBack")
                    else -> {}
                }
            }
            2 -> {
                val code = fragment.getAppCode()
                AnalyticsTracker3.track("id_card_click_retake_front",
                    mapOf("event_id" to "1006.104." + code))
                fragment.showRetakeDialog("requestRetakeFront")
            }
            3 -> {
                val code = fragment.getAppCode()
                AnalyticsTracker3.track("id_card_click_retake_back",
                    mapOf("event_id" to "1006.105." + code))
                fragment.showRetakeDialog("requestRetakeBack")
            }
            4 -> {
                val context = fragment.appContext
                val nfcFlow = fragment.nfcFlow
                when {
                    // Submit checks the stored files rather than photoState. With no front file it
                    // captures the front, and with no back file it captures the back.
                    fragment.getKtpViewModel().ktpFrontFile.value == null -> {
                        AnalyticsTracker3.track("id_card_click_capture",
                            mapOf("event_id" to "1006.103." + fragment.getAppCode()))
                        fragment.openCameraWithPermission(true)
                    }
                    fragment.getKtpViewModel().ktpBackFile.value == null -> {
                        AnalyticsTracker3.track("id_card_click_capture",
                            mapOf("event_id" to "1006.103." + fragment.getAppCode()))
                        fragment.openCameraWithPermission(false)
                    }
                    else -> {
                        AnalyticsTracker3.track("id_card_click_submit",
                            mapOf("event_id" to "1006.106." + fragment.getAppCode()))
                        // The fraud flag is only consulted when the NFC flow is active
                        val possibleNfcFraud =
                            if (nfcFlow.value == true) fragment.getRegistrationViewModel().getRegistrationIdCardResponseCode()?.isPossibleNfcFraud() == true
                            else false
                        // A null workflow type throws here.
                        when (context.value as WorkflowType) {
                            // Kyc and NfcMigrationUpdate share the NFC branch. With NFC on and no
                            // fraud flag, a blank prerequisite text skips the MRZ screen and opens
                            // the back camera, and any other text opens the MRZ fragment. For Kyc,
                            // NFC off or fraud flagged (for example nfcFlow true and fraud true)
                            // opens the app fragment for the app type. Other workflow types fall
                            // to an empty branch, so submit only logs the event.
                            WorkflowType.Kyc -> {
                                if (nfcFlow.value == true && !possibleNfcFraud) {
                                    val appId = fragment.getAppId()
                                    val prerequisiteText = ResourceResolver.resolveText(fragment.requireContext(), appId)
                                    // isBlank is true for an empty or whitespace-only text, so
                                    // either case goes straight to the back camera.
                                    if (prerequisiteText.isBlank()) {
                                        fragment.openCameraWithPermission(false)
                                    } else {
                                        // hostActivity is read with a safe call, so when it is
                                        // null no navigation happens and the click has no visible
                                        // effect.
                                        fragment.hostActivity?.navigateToFragment(NfcWelcomeFragment.pool.createMrzFragment(
                                            context.value as WorkflowType,
                                            fragment.getAppId(), ResourceResolver.resolve(fragment.getAppId()),
                                            prerequisiteText, fragment.appType), true)
                                    }
                                } else {
                                    fragment.hostActivity?.navigateToFragment(FeatureFactory.createAppFragment(fragment.getAppId(),
                                        fragment.appType.name), true)
                                }
                            }
                            WorkflowType.NfcMigrationUpdate -> {
                                if (nfcFlow.value == true && !possibleNfcFraud) {
                                    val appId = fragment.getAppId()
                                    val prerequisiteText = ResourceResolver.resolveText(fragment.requireContext(), appId)
                                    if (prerequisiteText.isBlank()) {
                                        fragment.openCameraWithPermission(false)
                                    } else {
                                        fragment.hostActivity?.navigateToFragment(NfcWelcomeFragment.pool.createMrzFragment(
                                            context.value as WorkflowType,
                                            fragment.getAppId(), ResourceResolver.resolve(fragment.getAppId()),
                                            prerequisiteText, fragment.appType), true)
                                    }
                                } else {
                                    // The reported action is FRAUD only when the flag is set. For
                                    // example, nfcFlow false forces possibleNfcFraud to false,
                                    // which gives NONE. The fragment then pops itself off its
                                    // parent's back stack.
                                    fragment.sendNfcResult(true,
                                        if (possibleNfcFraud) NfcAction.FRAUD else NfcAction.NONE)
                                    fragment.parentFragmentManager.popBackStack()
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
            else -> {
                // Any action value outside 0 to 4 is treated as back, not only the one listed in
                // the class comment.
                fragment.onBackPressed()
            }
        }
    }
}
