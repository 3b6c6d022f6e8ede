/*
 * Sets up the checkout screen from the launching intent: five query parameters are copied into the
 * verification view model, the fused location provider is asked for its last known location, and
 * on first creation the registration configurations are observed. The location result goes to
 * CheckoutStateCallback built with 1, each configuration update to one built with 0. Both view
 * models are created lazily on first access.
 */
package com.welsanex.samsung.financingvn

import android.location.Location
import android.os.Bundle
import app.kyc.CheckoutStateCallback
import app.kyc.CheckoutViewModelSupplier
import app.kyc2.KycBaseActivity
import app.registration.RegistrationViewModel
import app.registration.VerificationViewModel
import com.google.android.gms.location.LocationServices
import com.lorberex.sfvn.R

/**
 * The app's own checkout host, opened by a link whose data URI carries application_id,
 * mobile_number, transaction_id, user_type and nfc. Once the configuration is loaded it opens
 * CheckoutFragment (CheckoutStateCallback).
 */
class CheckoutActivity : KycBaseActivity() {
    val registrationViewModel: RegistrationViewModel by lazy { CheckoutViewModelSupplier(this, 0).invoke() as RegistrationViewModel }
    val verificationViewModel: VerificationViewModel by lazy { CheckoutViewModelSupplier(this, 1).invoke() as VerificationViewModel }
    @JvmField
    var lastLocation: Location? = null

    companion object {
        const val REQUEST_CODE = 1002
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_default)
        setSupportActionBar(getToolbar())

        val data = intent.data
        // A missing data URI or parameter becomes an empty string, never null.
        verificationViewModel.applicationId.value = data?.getQueryParameter("application_id") ?: ""
        verificationViewModel.mobileNumber.value = data?.getQueryParameter("mobile_number") ?: ""
        verificationViewModel.transactionId.value = data?.getQueryParameter("transaction_id") ?: ""
        verificationViewModel.userType.value = data?.getQueryParameter("user_type") ?: ""
        // parseBoolean is true only for "true" in any letter case: nfc=TRUE gives true, while
        // nfc=1 or a missing nfc gives false.
        verificationViewModel.isNfcFlow.value = java.lang.Boolean.parseBoolean(data?.getQueryParameter("nfc"))

        // A failure such as SecurityException without location permission is printed, and the
        // activity carries on with no location callback.
        try {
            LocationServices.getFusedLocationProviderClient(this).lastLocation
                .addOnSuccessListener(this) { CheckoutStateCallback(this, 1).invoke(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (savedInstanceState == null) {
            registrationViewModel.getConfigurations().observe(this) { CheckoutStateCallback(this, 0).invoke(it) }
        }
    }
}
