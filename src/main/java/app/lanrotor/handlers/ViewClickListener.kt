/*
 * Runs the click action for one screen or dialog, casting the stored target to the class its type
 * code expects and acting on it. Most branches close a dialog, often after logging an analytics
 * event, or end the host activity by calling setResult with an "approved" or "rejected" extra and
 * then finishAndRemoveTask. A few branches start asynchronous work by observing a call's result on
 * the fragment's viewLifecycleOwner through a FunctionObserver wrapping a handler. Every branch
 * casts without checking, so pairing a type code with the wrong target throws ClassCastException
 * on click.
 */
package app.lanrotor.handlers

import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.activation.CheckoutSuccessFragment
import app.activation.KycFailedFragment
import app.activation.LivenessFailedFragment
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker2
import app.analytics.AnalyticsTracker3
import app.dialog.EmergencyFlowAlertDialog
import app.dialog.GetConfigurationFailedDialog
import app.dialog.KycMaxAttemptDialog
import app.dialog.KycStatusErrorDialog
import app.dialog.LocationPermissionDialog
import app.dialog.InfoDialogFragment
import app.dialog.VerificationFailDialog
import app.idcard.IdCardResultObserver
import androidx.fragment.app.DialogFragment
import app.pellerel.ui.PellerelConfirmDialog
import app.pellerel.ui.PellerelSignDialog
import app.pellerel.ui.UserAgreementIntroDialog
import ktp.photo.FunctionObserver
import androidx.core.content.ContextCompat
import app.samsung.BaseFragment2
import app.samsung.SamsungFailedFragment
import common.KeyboardUtils
import app.ui.util.PinStrength
import app.ui.util.RegistrationUtils
import app.ui.util.SnackbarUtils
import app.checkout.verify.ActivationFragment
import app.checkout.verify.ActivationResultHandler
import app.checkout.verify.EsignResultHandler
import app.checkout.verify.EsignSuccessFragment
import app.checkout.verify.EsignTransactionFragment
import app.checkout.verify.KycFailedExpiredFragment
import app.checkout.verify.TransactionArgumentProvider
import com.welsanex.sfvnlibrary.bean.SetPasswordRequest
import com.lorberex.sfvn.R
import org.json.JSONObject
import vn.renrirex.ekyc.capture.fragment.sub.SnackbarFragment
import vn.selvobex.ekyc.mrz.MrzActivity

// Shared click listener; [type] selects which handler runs for [target].
class ViewClickListener(
    val type: Int,
    val target: Any
) : View.OnClickListener {
    /**
     * Codes without a branch, including 0 to 3, 6 and anything above 28, reach the else branch and
     * treat the target as a KycFailedExpiredFragment.
     */
    override fun onClick(v: View?) {
        when (this.type) {
            4 -> {
                val dialog = this.target as KycMaxAttemptDialog
                // Type 13 repeats this branch exactly, so a change to the event name or its
                // entry_point payload must be made in both places.
                AnalyticsTracker2.logEvent(
                    dialog,
                    "reach_max_attempt-click",
                    JSONObject().apply {
                        put("entry_point", "reach_max_attempt-popup")
                    }
                )
                dialog.dismiss()
            }
            5 -> {
                (this.target as DialogFragment).dismiss()
            }
            7 -> {
                val fragment = this.target as CheckoutSuccessFragment
                AnalyticsTracker3.logEvent(
                    "back_sf-click",
                    mapOf(Pair("source", "SF"))
                )
                // -1 is Activity.RESULT_OK; the launching activity gets it with result=approved,
                // and then the whole task is removed, not just this activity.
                fragment.requireActivity().setResult(
                    -1,
                    Intent().putExtra("result", "approved")
                )
                fragment.requireActivity().finishAndRemoveTask()
            }
            8 -> {
                val fragment = this.target as KycFailedFragment
                // With an empty currentPage the click does nothing at all: no event is logged, no
                // result is set and the activity stays open.
                if (fragment.currentPage.isNotEmpty()) {
                    AnalyticsTracker.logEvent(
                        fragment,
                        "close-click",
                        JSONObject().apply {
                            put("entry_point", fragment.currentPage)
                        }
                    )
                    // 0 is Activity.RESULT_CANCELED, paired here with result=rejected.
                    fragment.requireActivity().setResult(
                        0,
                        Intent().putExtra("result", "rejected")
                    )
                    fragment.requireActivity().finishAndRemoveTask()
                }
            }
            9 -> {
                val fragment = this.target as LivenessFailedFragment
                // Same outcome as type 8 but unconditional and with no analytics event.
                fragment.requireActivity().setResult(
                    0,
                    Intent().putExtra("result", "rejected")
                )
                fragment.requireActivity().finishAndRemoveTask()
            }
            10 -> {
                (this.target as SnackbarFragment).dismiss()
            }
            11 -> {
                val dialog = this.target as EmergencyFlowAlertDialog
                AnalyticsTracker3.logEvent(
                    "redo_otp-click",
                    mapOf(Pair("source", "sf"))
                )
                dialog.dismiss()
            }
            12 -> {
                val dialog = this.target as GetConfigurationFailedDialog
                // A detached dialog has a null activity, which only skips finish; dismiss still
                // runs.
                dialog.activity?.finish()
                dialog.dismiss()
            }
            13 -> {
                val dialog = this.target as KycMaxAttemptDialog
                AnalyticsTracker2.logEvent(
                    dialog,
                    "reach_max_attempt-click",
                    JSONObject().apply {
                        put("entry_point", "reach_max_attempt-popup")
                    }
                )
                dialog.dismiss()
            }
            14 -> {
                val dialog = this.target as KycStatusErrorDialog
                dialog.activity?.finish()
                dialog.dismiss()
            }
            15 -> {
                val dialog = this.target as LocationPermissionDialog
                // GPS state is read before the permission check, but it only matters when fine
                // location is already granted.
                val locationManager = dialog.requireContext().getSystemService("location") as LocationManager
                val isEnabled = locationManager.isProviderEnabled("gps")
                // 0 is PackageManager.PERMISSION_GRANTED. Granted with GPS on closes the dialog;
                // granted with GPS off opens location settings; not granted opens this app's
                // details page, and in both settings cases the dialog stays shown.
                if (ContextCompat.checkSelfPermission(dialog.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    if (isEnabled) {
                        dialog.dismiss()
                    } else {
                        dialog.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
                    }
                } else {
                    try {
                        dialog.startActivity(
                            Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                                // The package: URI built from this app's package name makes the
                                // settings screen open on this app's own details page.
                                data = Uri.fromParts("package", dialog.requireActivity().packageName, null)
                            }
                        )
                    } catch (_: Exception) {
                    }
                }
            }
            16 -> {
                val dialog = this.target as InfoDialogFragment
                // Once the dialog is no longer added, a late click neither dismisses it nor posts
                // a result.
                if (dialog.isAdded) {
                    // dismissAllowingStateLoss lets the dialog close even after the host has saved
                    // its state.
                    dialog.dismissAllowingStateLoss()
                    val requestCode = dialog.requestKey.value
                    // Without a request key the dialog still closes but no listener is told; with
                    // one, the listener receives RESULT_CODE_KEY = -1.
                    if (requestCode != null) {
                        dialog.parentFragmentManager.setFragmentResult(
                            requestCode,
                            Bundle().apply {
                                putInt("RESULT_CODE_KEY", -1)
                            }
                        )
                    }
                }
            }
            17 -> {
                val dialog = this.target as VerificationFailDialog
                // refresh runs before dismiss and only when a listener is set.
                dialog.listener?.refresh()
                dialog.dismiss()
            }
            18 -> {
                (this.target as DialogFragment).dismissAllowingStateLoss()
            }
            19 -> {
                val dialog = this.target as DialogFragment
                dialog.dismiss()
            }
            20 -> {
                val dialog = this.target as PellerelSignDialog
                AnalyticsTracker2.logEvent(
                    dialog,
                    "sign-pellerel-cta-click",
                    JSONObject().apply {
                        put("source", "SF")
                    }
                )
                // The result goes out under a fixed request key with ok=true, before the dialog is
                // dismissed.
                dialog.parentFragmentManager.setFragmentResult(
                    "REQUEST_CODE_TP_BANK_MIGRATION_DIALOG",
                    Bundle().apply {
                        putBoolean("ok", true)
                    }
                )
                dialog.dismiss()
            }
            21 -> {
                val dialog = this.target as PellerelConfirmDialog
                AnalyticsTracker3.logEvent(
                    "sign-agreement-click",
                    mapOf(Pair("source", "SF"))
                )
                // Unlike type 20, the request key comes from the dialog itself and the dialog
                // leaves by popping the parent back stack instead of dismiss.
                dialog.parentFragmentManager.setFragmentResult(
                    dialog.requestKey.value,
                    Bundle().apply {
                        putBoolean("result", true)
                    }
                )
                dialog.parentFragmentManager.popBackStack()
            }
            22 -> {
                val userAgreementDialog = this.target as UserAgreementIntroDialog
                val listener = userAgreementDialog.listener
                if (listener != null) {
                    val agreed = userAgreementDialog.agreed.value
                    val fragment = listener as EsignTransactionFragment
                    // The listener must be an EsignTransactionFragment or the cast throws; the
                    // agreement result is observed on that fragment's view lifecycle and handed to
                    // EsignResultHandler with code 9.
                    fragment.lazyPellerelService.value.signUserAgreementFinal(fragment.transactionId, agreed).observe(
                        fragment.viewLifecycleOwner,
                        FunctionObserver(EsignResultHandler(fragment, 9), 12)
                    )
                }
                // The dialog is dismissed whether or not a listener was set, so with no listener
                // the click only closes it.
                userAgreementDialog.dismiss()
            }
            23 -> {
                val dispatcher = (this.target as BaseFragment2).activity
                // No back press is dispatched when the fragment has no activity.
                if (dispatcher != null) {
                    dispatcher.onBackPressedDispatcher?.onBackPressed()
                }
            }
            24 -> {
                val fragment = this.target as SamsungFailedFragment
                // rejectCodes is checked before unableCodes, so a status in both logs with no
                // reason. All three branches still finish with "rejected".
                val value = fragment.statusSource.value as Int?
                if (fragment.rejectCodes.contains(value)) {
                    AnalyticsTracker2.logEvent(
                        fragment,
                        "back_sf-click",
                        JSONObject().apply {
                            put("source", "SF")
                            put("reason", null)
                        }
                    )
                } else if (fragment.unableCodes.contains(value)) {
                    AnalyticsTracker2.logEvent(
                        fragment,
                        "back_sf-click",
                        JSONObject().apply {
                            put("source", "SF")
                            put("reason", "sf_active_loan")
                        }
                    )
                } else {
                    // A status in neither list, null included, logs close-click with
                    // sf_reject-page as the entry point.
                    AnalyticsTracker2.logEvent(
                        fragment,
                        "close-click",
                        JSONObject().apply {
                            put("entry_point", "sf_reject-page")
                        }
                    )
                }
                fragment.requireActivity().setResult(
                    0,
                    Intent().putExtra("result", "rejected")
                )
                fragment.requireActivity().finishAndRemoveTask()
            }
            25 -> {
                (this.target as MrzActivity).onBackPressed()
            }
            26 -> {
                val fragment = this.target as ActivationFragment
                // Both PIN fields are trimmed, so leading or trailing spaces affect neither the
                // strength rating nor the match.
                val password = fragment.dataBinding.txtPin.text.toString().trim()
                val rewrittenPassword = fragment.dataBinding.txtPin2.text.toString().trim()
                val strength = RegistrationUtils.checkPinStrength(password)
                // Strength is published before any check, so observers of pinStrength see the
                // rating even for an empty PIN.
                fragment.pinStrength.setValue(strength)
                // The empty-PIN alert does not end the click; the strength check below still runs
                // and, unless an empty PIN rates STRONG, clears both fields and shows a second
                // message.
                if (!TextUtils.isEmpty(password)) {
                    fragment.updatePinIndicators()
                } else {
                    fragment.dataBinding.txtPin.requestFocus()
                    KeyboardUtils.show(fragment.dataBinding.txtPin)
                    SnackbarUtils.showStringRes(fragment, R.string.alert_enter_password)
                }
                // Checks run in order: strength, then match, then RegistrationUtils.canClick();
                // only a STRONG PIN equal to its confirmation can reach the request.
                if (strength != PinStrength.STRONG) {
                    fragment.dataBinding.txtPin.setText("")
                    fragment.dataBinding.txtPin2.setText("")
                    fragment.dataBinding.txtPin.requestFocus()
                    try {
                        KeyboardUtils.show(fragment.dataBinding.txtPin)
                    } catch (_: Exception) {
                    }
                    // strength.value is used as the string resource id of the message.
                    SnackbarUtils.showMessage(fragment, fragment.getString(strength.value))
                } else if (password != rewrittenPassword) {
                    fragment.dataBinding.txtPin2.setText("")
                    fragment.dataBinding.txtPin2.requestFocus()
                    try {
                        KeyboardUtils.show(fragment.dataBinding.txtPin2)
                    } catch (_: Exception) {
                    }
                    SnackbarUtils.showMessage(fragment, fragment.getString(R.string.alert_passcode_doesnt_match))
                } else if (RegistrationUtils.canClick()) {
                    AnalyticsTracker3.logEvent(
                        "activation_click_save_continue",
                        mapOf(Pair("event_id", "2000.106.004"))
                    )
                    // The confirmation field is encoded; here it equals the first field, since any
                    // mismatch took the branch above.
                    val encodedPassword = SnackbarUtils.encodeBase64(
                        fragment.dataBinding.txtPin2.text.toString().trim()
                    )
                    val title = fragment.getString(R.string.your_app_being_processed_title)
                    val description = fragment.getString(R.string.your_app_being_processed_desc)
                    // The wait dialog is shown before the request starts, and the result is
                    // handled by ActivationResultHandler with code 0.
                    fragment.showWaitDialog(title, description)
                    // The same encoded value fills both password fields of the request, and a null
                    // applicationId is sent as an empty string.
                    fragment.viewModel.checkPassword(
                        SetPasswordRequest(
                            encodedPassword,
                            encodedPassword,
                            fragment.viewModel.applicationId.value ?: ""
                        )
                    ).observe(
                        fragment.viewLifecycleOwner,
                        FunctionObserver(ActivationResultHandler(fragment, 0) as (Any) -> Unit, 10)
                    )
                }
            }
            27 -> {
                val fragment = this.target as EsignSuccessFragment
                // Same approved outcome as type 7 but without an analytics event.
                fragment.requireActivity().setResult(
                    -1,
                    Intent().putExtra("result", "approved")
                )
                fragment.requireActivity().finishAndRemoveTask()
            }
            28 -> {
                val fragment = this.target as EsignTransactionFragment
                // The migration status for applicationId is observed on the view lifecycle and
                // routed through IdCardResultObserver, which is given an argument provider and
                // EsignResultHandler codes 4 and 5.
                fragment.lazyPellerelService.value.migrationStatus(fragment.applicationId).observe(
                    fragment.viewLifecycleOwner,
                    FunctionObserver(
                        IdCardResultObserver(
                            TransactionArgumentProvider(fragment, 0),
                            EsignResultHandler(fragment, 4),
                            EsignResultHandler(fragment, 5),
                            3
                        ),
                        12
                    )
                )
            }
            else -> {
                // This fallback also serves every unmatched code, so it ends the task with
                // RESULT_CANCELED and result=rejected.
                val fragment = this.target as KycFailedExpiredFragment
                fragment.requireActivity().setResult(
                    0,
                    Intent().putExtra("result", "rejected")
                )
                fragment.requireActivity().finishAndRemoveTask()
            }
        }
    }
}
