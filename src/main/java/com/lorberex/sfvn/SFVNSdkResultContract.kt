/*
 * Launches MainSdkActivity with an activation config and turns its activity result into a success
 * or failure value. createIntent copies each SFVNSdkConfig field into a string-keyed extra, and
 * parseResult flushes the reporter before mapping the result code.
 */
package com.lorberex.sfvn

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.welsanex.sfvnlibrary.MainSdkActivity
import com.welsanex.sfvnlibrary.reporter.AmplitudeReporter

/**
 * Result contract for SFVN SDK activation
 */
class SFVNSdkResultContract : ActivityResultContract<SFVNSdkConfig, SFVNSdkResult>() {
    override fun createIntent(
        context: Context,
        input: SFVNSdkConfig
    ): Intent {
        // The nullable transactionId, userType and idCardMaxAttempt fields are written even when
        // null, so those keys are present with no value.
        return Intent(context, MainSdkActivity::class.java)
            .putExtra("application_id", input.applicationId)
            .putExtra("transaction_id", input.transactionId)
            .putExtra("mobile_number", input.mobileNumber)
            .putExtra("user_type", input.userType)
            .putExtra("isNfcRequired", input.isNfcFlow)
            .putExtra("maxAttemptIdCard", input.idCardMaxAttempt)
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): SFVNSdkResult {
        // The flush runs before the branch, so it happens on success and failure alike.
        AmplitudeReporter.flush()
        return when (resultCode) {
            Activity.RESULT_OK -> {
                // Success carries the fixed text "approved"; the returned intent is not read.
                SFVNSdkResult.Success(
                    result = "approved"
                )
            }
            else -> {
                // Any other code, such as a cancel with no data, becomes a Failure; a missing
                // intent or extra gives -1 and "Unknown error".
                SFVNSdkResult.Failure(
                    code = intent?.getIntExtra("code", -1) ?: -1,
                    message = intent?.getStringExtra("message") ?: "Unknown error"
                )
            }
        }
    }
}
