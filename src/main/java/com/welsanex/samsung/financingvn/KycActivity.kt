/*
 * Runs the KYC flow for one application: onCreate stores the application id in the main view
 * model, handles location permission and, on first creation, shows the KYC fragment and observes
 * configurations. Location comes from a one-off last known reading and periodic updates; onResult
 * then submits the KYC with the current value of location, and statusObserver follows the
 * submission. Updates stay registered until onDestroy removes them.
 */
package com.welsanex.samsung.financingvn

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.LazyInstanceProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.dialog.LocationPermissionDialog
import app.factory.ServiceFactory
import app.kyc.KycActivityHandler
import app.kyc.KycActivitySupplier
import app.kyc.KycViewModelSupplier
import app.kyc.KycWaitCoroutine
import app.kyc.ResourceObserver
import app.kyc.viewmodel.KycViewModel
import app.kyc2.AppType
import app.kyc2.KycBaseActivity
import app.registration.ApplicationViewModel
import app.registration.RegistrationViewModel
import app.samsung.ResultCallback
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.lorberex.sfvn.R
import com.welsanex.sfvnlibrary.bean.WorkflowType
import kotlinx.coroutines.launch

/**
 * The app's own KYC host, opened by a link whose data URI carries application_id. It shows the KYC
 * screen, then routes by the application's status (KycActivityHandler). The selfie's result comes
 * back through ResultCallback: the KYC is submitted with the last location and its status polled.
 */
class KycActivity : KycBaseActivity(), ResultCallback {
    val mainViewModel: ApplicationViewModel by ViewModelLazy(ApplicationViewModel::class,
        KycViewModelSupplier(1, this) as () -> ViewModelStore,
        KycViewModelSupplier(0, this) as () -> ViewModelProvider.Factory,
        KycViewModelSupplier(2, this) as () -> CreationExtras)
    val registrationViewModel: RegistrationViewModel by ViewModelLazy(RegistrationViewModel::class,
        KycViewModelSupplier(4, this) as () -> ViewModelStore,
        KycViewModelSupplier(3, this) as () -> ViewModelProvider.Factory,
        KycViewModelSupplier(5, this) as () -> CreationExtras)
    /**
     * Unlike the other two view models, this factory comes from LazyInstanceProvider rather than
     * KycViewModelSupplier; all three are created on first access, not at construction.
     */
    val kycViewModel: KycViewModel by ViewModelLazy(KycViewModel::class,
        KycViewModelSupplier(6, this) as () -> ViewModelStore,
        { LazyInstanceProvider(4).invoke() as ViewModelProvider.Factory },
        KycViewModelSupplier(7, this) as () -> CreationExtras)

    val applicationId: String by lazy { KycActivitySupplier(this, 1).invoke() as String }
    private val locationCallback by lazy { KycActivitySupplier(this, 0).invoke() as LocationCallback }
    /**
     * One observer instance is reused for every submitKyc result, so each submission reports
     * through the same handler.
     */
    val statusObserver = ResourceObserver(0, this)
    /**
     * Null until a reading is stored; onResult passes whatever it holds, so a submission before
     * any reading, or after permission was refused, sends null.
     */
    var location: Location? = null

    companion object {
        const val REQUEST_CODE = 1001
        const val SMS_OTP_DELAY = 60
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_default)
        setSupportActionBar(getToolbar())
        // applicationId is resolved lazily on this first access and stored before the fragment or
        // observers are set up.
        mainViewModel.applicationId.value = applicationId

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
            requestLocation()
        } else if (KycActivitySupplier(this, 2).invoke() as Boolean) {
            // Asked once already: explain instead of prompting again.
            LocationPermissionDialog().show(supportFragmentManager, "REQUIRE_LOCATION_PERMISSION")
        } else {
            // The preference is written with apply, which saves asynchronously, before the system
            // prompt appears; REQUEST_CODE lets onRequestPermissionsResult recognise the reply.
            getSharedPreferences("samsung_financing", MODE_PRIVATE).edit()
                .putBoolean("permisssion_location_ask", true).apply()
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_CODE)
        }

        // Only on first creation, so a recreated activity doesn't add the KYC fragment again or
        // attach a second configuration observer.
        if (savedInstanceState == null) {
            navigateToFragment(ServiceFactory.newInstance(WorkflowType.Kyc, applicationId, false, 2, AppType.SF_APP), false)
            registrationViewModel.getConfigurations().observe(this, ResourceObserver(1, KycActivityHandler(this, 0)))
        }
    }

    override fun onResult(applicationId: String, sessionId: String, sessionToken: String) {
        kycViewModel.submitKyc(applicationId, sessionId, sessionToken, location).observe(this, statusObserver)
    }

    // This host's own wait dialog (KycWaitCoroutine, tag "kycWaitDialog").
    override fun showWaitDialog() {
        // lifecycleScope ties the coroutine to this activity, so it is cancelled when the activity
        // is destroyed.
        lifecycleScope.launch { KycWaitCoroutine(1, this@KycActivity).run() }
    }

    override fun dismissWaitDialog() {
        lifecycleScope.launch { KycWaitCoroutine(0, this@KycActivity).run() }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults is empty when the request is cancelled, and firstOrNull then gives null, so
        // nothing is requested; a denial likewise leaves location unrequested.
        if (requestCode == REQUEST_CODE && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            requestLocation()
        }
    }

    override fun onDestroy() {
        // Updates registered on the main looper continue until removed, so they are removed before
        // the activity goes away.
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback)
        super.onDestroy()
    }

    private fun requestLocation() {
        try {
            val client = LocationServices.getFusedLocationProviderClient(this)
            // The cached last reading, which can be null, goes to KycActivityHandler while
            // periodic updates are set up alongside.
            client.lastLocation.addOnSuccessListener(this) { KycActivityHandler(this, 1).invoke(it) }
            // Priority 102, an update every 20 seconds and none more often than every 10 seconds;
            // both values are milliseconds.
            client.requestLocationUpdates(
                LocationRequest.Builder(102, 20_000).setMinUpdateIntervalMillis(10_000).build(),
                locationCallback, Looper.getMainLooper()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
