package com.welsanex.sfvnlibrary

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.MenuItem

import androidx.activity.viewModels
import androidx.fragment.app.c1_2

import api.ApiSettings
import api.NoApiOptions
import app.kyc2.AppType
import app.kyc2.KycBaseActivity
import app.kyc2.KycStatusHandler
import app.samsung.ResultCallback
import compat.CompatDelegate
import config.AnalyticsConfig
import app.dialog.LocationPermissionDialog
import kyc.KycViewModel
import location.LocationProviderClient
import locationupdates.LocationUpdateCallback
import app.nfc.NfcWelcomeFragment
import permission.PermissionCompat
import app.analytics.KeyValueStore
import app.checkout.verify.CheckoutVerificationFragment
import app.checkout.verify.EsignTransactionFragment
import verify.KycWorkflowFragment
import viewmodel.MainViewModel

import com.welsanex.sfvnlibrary.bean.WorkflowType
import com.welsanex.sfvnlibrary.reporter.AmplitudeReporter
import com.welsanex.sfvnlibrary.util.ObjectBoxManager
import com.google.android.gms.location.LocationRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lorberex.sfvn.R

class MainSdkActivity : KycBaseActivity(), ResultCallback {
    private val mainViewModel: MainViewModel by viewModels()
    private val kycViewModel: KycViewModel by viewModels()
    private val resultObserver by lazy { KycStatusHandler(this) }
    private val analyticsConfig by lazy { AnalyticsConfig() }
    /**
     * Location permission gates the whole flow. A grant starts updates on the main looper and
     * opens the start screen, and a denial only shows the explanation dialog.
     */
    private val permissionLauncher = registerForActivityResult(c1_2(2)) { granted ->
        if (granted) {
            fusedLocationClient.requestLocationUpdates(
                locationRequest, locationCallback, Looper.getMainLooper()
            )
            launchFlow()
        } else {
            LocationPermissionDialog().show(
                supportFragmentManager, "REQUIRE_LOCATION_PERMISSION"
            )
        }
    }
    private val locationCallback = LocationUpdateCallback(this, 2)

    /**
     * Missing extras become empty strings, and the flags default to false and 0, so later code
     * never receives null.
     */
    private val applicationId: String by lazy { intent.getStringExtra("applicationId") ?: "" }
    private val mobileNumber: String by lazy { intent.getStringExtra("mobileNumber") ?: "" }
    private val transactionId: String by lazy { intent.getStringExtra("transactionId") ?: "" }
    private val userType: String by lazy { intent.getStringExtra("userType") ?: "" }
    private val isNfcFlow: Boolean by lazy { intent.getBooleanExtra("isNfcFlow", false) }

    private val flowId: Int by lazy { intent.getIntExtra("flowId", 0) }
    private val applicationId2: String
        get() = applicationId

    private var isPageLoaded = false

    private lateinit var fusedLocationClient: LocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private var lastLocation: Location? = null

    companion object {
        private var isRunning = false
    }

    /**
     * Submits with the latest known location, which is still null if no fix has arrived yet.
     */
    override fun onResult(applicationId: String, sessionId: String?, sessionToken: String?) {
        kycViewModel.submitKyc(applicationId, sessionId, sessionToken, lastLocation).observe(this, resultObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // isRunning sits in the companion object, so all instances share it. A second launch while
        // one is running finishes immediately and skips all setup below.
        if (isRunning) {
            finish()
            return
        } else {
            isRunning = true
        }

        AmplitudeReporter.init(applicationContext, analyticsConfig.apiKey())
        AmplitudeReporter.setUserId(applicationId2)

        // The restored flag stops launchFlow from adding a start fragment again after recreation.
        // The fragment manager restores its own fragments.
        savedInstanceState?.let {
            isPageLoaded = it.getBoolean("isTargetPageLoaded")
        }

        CompatDelegate.configureDefaults()

        if (!ObjectBoxManager.isInitialized()) {
            ObjectBoxManager.init(this)
        }
        // Loading the same library again is ignored by the runtime. A missing library throws
        // UnsatisfiedLinkError.
        System.loadLibrary("native")

        // Stored entries are tied to one applicationId. When the id changes, everything except the
        // OTP entries is cleared before the new id is remembered.
        if (applicationId2 != KeyValueStore.getString("previous_app_id")){
            KeyValueStore.clearNonOtpEntries()
            KeyValueStore.putString("previous_app_id", applicationId2)
        }
        AmplitudeReporter.setUserId(applicationId2)
        // Crashlytics may be missing from the host app. The missing class shows up as
        // NoClassDefFoundError, which is logged here instead of crashing onCreate.
        try {
            FirebaseCrashlytics.getInstance().setUserId(applicationId2)
        } catch (e: NoClassDefFoundError) {
            Log.w("SF-KYC","Unable to set Firebase userId: Library not exist - ${e.message}", e)
        }
        mainViewModel.userType.value = userType
        mainViewModel.applicationId.value = applicationId2
        mainViewModel.transactionId.value = transactionId
        mainViewModel.mobileNumber.value = mobileNumber

        setContentView(R.layout.activity_default)
        setSupportActionBar(toolbar)
        window.statusBarColor = this@MainSdkActivity.getColor(R.color.colorPrimarySF)
        supportActionBar?.apply {
            setBackgroundDrawable(ColorDrawable(this@MainSdkActivity.getColor(R.color.colorPrimarySF)))
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(false)
        }

        // Initialize location request
        locationRequest = LocationRequest.Builder(
            102, // Priority of location updates (balanced power accuracy)
            20_000 // Desired frequency of updates in milliseconds
        )
            .setMinUpdateIntervalMillis(10_000) // Fastest frequency of updates in milliseconds
            .build()

        try {
            fusedLocationClient = LocationProviderClient(
                this, this, LocationProviderClient.API, NoApiOptions.INSTANCE, ApiSettings.DEFAULT
            )

            // Only a non-null fix replaces lastLocation, so a null result keeps any earlier value
            // for submitKyc.
            fusedLocationClient.getLastLocation().addOnSuccessListener(this) { location: Location? ->
                if (location != null) {
                    lastLocation = location
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Home is always consumed here, so the superclass handling is never reached for
                // it.
                if ((supportFragmentManager.d?.size ?: 0) > 0) {
                    supportFragmentManager.P()
                } else {
                    finish()
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun requestLocation() {
        if (PermissionCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fusedLocationClient.requestLocationUpdates(
                locationRequest, locationCallback, Looper.getMainLooper()
            )
            launchFlow()
        } else {
            // After an earlier denial, the explanation dialog is shown instead of the system
            // prompt.
            if (PermissionCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                LocationPermissionDialog().show(
                    supportFragmentManager, "REQUIRE_LOCATION_PERMISSION"
                )
            } else {
                permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
    }

    /**
     * Runs on every resume, so permission is checked again after returning from the dialog or
     * settings. The isPageLoaded guard in launchFlow keeps the start fragment from being added
     * twice.
     */
    override fun onResume() {
        super.onResume()
        requestLocation()
    }

    /**
     * Picks the start screen only once. is_esign takes priority over userType. "1" and "2" open
     * checkout verification, "3" opens the KYC workflow, and any other value shows nothing.
     */
    private fun launchFlow() {
        if (!isPageLoaded) {
            isPageLoaded = true

            val isEsign = intent.getBooleanExtra("is_esign", false)

            if (isEsign) {

                navigateToFragment(EsignTransactionFragment.ARG_DEFAULTS.newInstance(
                    applicationId = applicationId2,
                    transactionId = transactionId,
                    mobileNumber = mobileNumber,
                    autoOpen = true,
                    nfcFlow = isNfcFlow
                ), false)

            } else when(userType) {
                "1", "2" -> {
                    navigateToFragment(CheckoutVerificationFragment().apply {
                        arguments = Bundle().apply {
                            putString("argApplicationId", applicationId2)
                            putString("mobileNumber", mobileNumber)
                            putString("userType", userType)
                            putBoolean("isNfcFlow", isNfcFlow)
                        }
                    }, false)
                }
                "3" -> {
                    // The empty observer keeps the configuration LiveData active while this
                    // activity is started.
                    mainViewModel.getConfigurations().observe(this) { }
                    navigateToFragment(KycWorkflowFragment.newInstance(
                        type = WorkflowType.Kyc,
                        applicationId = applicationId2,
                        isNfcFlow = isNfcFlow,
                        flowId = flowId,
                        appType = AppType.MWG_SDK
                    ), false)
                }
                else -> {}
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent reaches only an NfcWelcomeFragment currently shown in linear_main.
        // Otherwise it is dropped.
        val fragment = supportFragmentManager.findFragmentById(R.id.linear_main)
        if (fragment is NfcWelcomeFragment) {
            fragment.handleNewIntent(intent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isTargetPageLoaded", isPageLoaded)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.d("KV_SDK", "onConfigurationChanged -> $newConfig")
    }
}
