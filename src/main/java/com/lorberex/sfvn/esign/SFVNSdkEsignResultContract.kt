/*
 * Builds the launch intent for the e-sign mode of MainSdkActivity and maps its result to
 * SFVNSdkEsignResult. Unlike the activation contract, it sets is_esign to true and sends no user
 * type or attempt limit; results follow the same flush-then-map order.
 */
package com.lorberex.sfvn.esign

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.welsanex.sfvnlibrary.MainSdkActivity
import com.welsanex.sfvnlibrary.reporter.AmplitudeReporter

/**
 * Result contract to launch the e-sign entry point inside MainSdkActivity.
 */
class SFVNSdkEsignResultContract : ActivityResultContract<SFVNSdkEsignConfig, SFVNSdkEsignResult>() {
    /**
     * A null isNfcFlow stores a null value under "isNfcRequired" rather than false.
     */
    override fun createIntent(
        context: Context,
        input: SFVNSdkEsignConfig
    ): Intent =
        Intent(context, MainSdkActivity::class.java)
            .putExtra("application_id", input.applicationId)
            .putExtra("transaction_id", input.transactionId)
            .putExtra("mobile_number", input.mobileNumber)
            .putExtra("isNfcRequired", input.isNfcFlow)
            .putExtra("is_esign", true)

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): SFVNSdkEsignResult {
        // The flush runs before the branch, so every result path reaches it.
        AmplitudeReporter.flush()
        return when (resultCode) {
            // On RESULT_OK the fixed text "ok" is returned without reading the intent; every other
            // code falls back to -1 and "Unknown error" when extras are absent.
            Activity.RESULT_OK -> SFVNSdkEsignResult.Success(
                result = "ok"
            )

            else -> SFVNSdkEsignResult.Failure(
                code = intent?.getIntExtra("code", -1) ?: -1,
                message = intent?.getStringExtra("message") ?: "Unknown error"
            )
        }
    }
}
