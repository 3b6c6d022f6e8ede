/*
 * Handles the two buttons of the activation screen, chosen by type. Type 0 checks the entered PIN
 * with the server, and any other type saves the password and starts the NFC check. Both paths act
 * on ActivationFragment directly, using its binding, view model, wait dialog and password state.
 * Each path runs only after the fragment's validatePasswords and RegistrationUtils.canClick both
 * pass; otherwise the click does nothing.
 */
package app.activation

import android.view.View
import app.analytics.AnalyticsTracker
import ktp.photo.FunctionObserver
import app.ui.ViewHelper
import app.ui.util.RegistrationUtils
import app.ui.util.SnackbarUtils
import com.welsanex.samsung.financingvn.R
import com.welsanex.sfvnlibrary.bean.SetPasswordRequest
import com.welsanex.sfvnlibrary.bean.TPSignStatus

/**
 * type picks the branch in onClick: 0 is the PIN check, and every other value, not only 1, takes
 * the save-and-continue branch.
 */
class ActivationClickListener(
    private val fragment: ActivationFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val self = fragment
        when (type) {
            0 -> {
                if (self.validatePasswords()) {
                    if (RegistrationUtils.canClick()) {
                        AnalyticsTracker.logEvent(
                            "activation_click_validate_pin",
                            mapOf("event_id" to "2000.105.003")
                        )
                        // Spaces around the PIN are trimmed before encoding, so " 1234 " is sent
                        // the same as "1234".
                        val pin = self.binding.pinInput.text.toString().trim()
                        self.showWaitDialog(
                            self.getString(R.string.your_app_being_processed_title),
                            self.getString(R.string.your_app_being_processed_desc)
                        )
                        AnalyticsTracker.logEvent(
                            "activation_view_popup_process",
                            mapOf("event_id" to "2000.005.003")
                        )
                        // The same encoded PIN fills both password fields of the request.
                        val encodedPin = SnackbarUtils.encodeBase64(pin)
                        // A null application id becomes an empty string, so building the request
                        // does not fail.
                        val applicationId = self.viewModel.applicationId.value as String? ?: ""

                        // The result LiveData is observed with the fragment's view lifecycle, so
                        // updates stop once its view is destroyed.
                        self.viewModel.checkPassword(
                            SetPasswordRequest(encodedPin, encodedPin, applicationId)
                        ).observe(self.viewLifecycleOwner, FunctionObserver(ActivationResultCallback(self, 4), 2))
                    }
                }
            }

            else -> {
                if (self.validatePasswords()) {
                    if (RegistrationUtils.canClick()) {
                        val password = self.password
                        // A null or empty password sends the user back to the PIN field with a
                        // message instead of continuing.
                        if (password != null && password.length != 0) {
                            AnalyticsTracker.logEvent(
                                "activation_click_save_continue",
                                mapOf("event_id" to "2000.106.003")
                            )
                            // transactionStatus is compared only after refreshState has run. ALLOW
                            // picks the "being processed" dialog text, and any other or null
                            // status picks the "a little more" text.
                            self.refreshState()
                            if (self.transactionStatus != null && self.transactionStatus == TPSignStatus.ALLOW.value) {
                                self.showWaitDialog(
                                    self.getString(R.string.your_app_being_processed_title),
                                    self.getString(R.string.your_app_being_processed_desc)
                                )
                            } else {
                                self.showWaitDialog(
                                    self.getString(R.string.a_little_more),
                                    self.getString(R.string.a_little_more_desc)
                                )
                            }
                            // The NFC check starts after the wait dialog is shown, whichever text
                            // it has.
                            self.startNfcCheck()
                        } else {
                            ViewHelper.focus(self.binding.pinLayout)
                            SnackbarUtils.showMessage(
                                self,
                                self.getString(R.string.validate_pin_first)
                            )
                        }
                    }
                }
            }
        }
    }
}
