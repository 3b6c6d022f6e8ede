/*
 * Inflates the launcher screen and wires its two buttons. Each button gets a DeeplinkClickListener
 * that knows its kind, this activity and a result launcher registered for the matching SDK
 * contract.
 */
package com.welsanex.samsung.financingvn

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import app.kyc.DeeplinkClickListener
import app.kyc.SdkResultCallback
import com.lorberex.sfvn.SFVNSdkResultContract
import com.lorberex.sfvn.databinding.ActivitySplashBinding
import com.lorberex.sfvn.esign.SFVNSdkEsignResultContract

/**
 * The launcher: a typed deeplink starts the SDK's activation (kind 0) or e-sign (kind 1) contract,
 * and the result comes back to SdkResultCallback of the same kind.
 */
class SplashActivity : AppCompatActivity() {
    lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both launchers are registered here in onCreate because the Activity Result API requires
        // registration before the activity reaches STARTED.
        binding.btnSubmit.setOnClickListener(DeeplinkClickListener(0, this, launcher(SFVNSdkResultContract(), 0)))
        binding.btnEsign.setOnClickListener(DeeplinkClickListener(1, this, launcher(SFVNSdkEsignResultContract(), 1)))
    }

    /**
     * The cast lets contracts with different input and output types share the
     * ActivityResultLauncher<Any> type. The launcher's input is not type-checked, so the click
     * listener must pass what the contract expects.
     */
    @Suppress("UNCHECKED_CAST")
    private fun launcher(contract: ActivityResultContract<*, *>, kind: Int): ActivityResultLauncher<Any> =
        registerForActivityResult(contract as ActivityResultContract<Any, Any?>, SdkResultCallback(kind, this))
}
