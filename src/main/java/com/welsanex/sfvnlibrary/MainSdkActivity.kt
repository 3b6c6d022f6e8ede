/*
 * Hosts a verification flow and lets only one instance run at a time, using the static isRunning
 * flag. onCreate sets up analytics, storage, the native library, the view model fields taken from
 * intent extras, the toolbar and a location request. Every onResume calls requestLocation. Once
 * permission is granted, it starts location updates and calls launchFlow, which picks the first
 * fragment only once, from the is_esign extra or the user type. onPause stops the updates, and
 * onResult submits the KYC result together with the latest known location.
 */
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

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat

import app.kyc2.AppType
import app.kyc2.IntentExtrasReader
import app.kyc2.KycBaseActivity
import app.kyc2.KycStatusHandler
import app.samsung.ResultCallback
import config.AnalyticsConfig
import app.dialog.LocationPermissionDialog
import locationupdates.LocationUpdateCallback
import app.nfc.NfcWelcomeFragment
import app.analytics.KeyValueStore
import app.checkout.verify.CheckoutVerificationFragment
import app.checkout.verify.EsignTransactionFragment
import app.factory.ServiceFactory
import app.kyc.viewmodel.KycViewModel as MainViewModel

import com.welsanex.sfvnlibrary.bean.WorkflowType
import com.welsanex.sfvnlibrary.reporter.AmplitudeReporter
import com.welsanex.sfvnlibrary.util.ObjectBoxManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lorberex.sfvn.R

class MainSdkActivity : KycBaseActivity(), ResultCallback {
    /**
     * Both properties use viewModels() with the same class and the default key, so they resolve to
     * one instance in this activity's ViewModelStore.
     */
    val mainViewModel: MainViewModel by viewModels()
    val kycViewModel: MainViewModel by viewModels()
    /**
     * The handler is built on first use in onResult, so every later result reuses the same
     * observer object.
     */
    val resultObserver = lazy { KycStatusHandler(this, 1) }
    private val analyticsConfig by lazy { AnalyticsConfig() }
    /**
     * This must be registered while the activity is being constructed, because
     * registerForActivityResult throws once the activity is past CREATED. A grant follows the same
     * path as the granted branch of requestLocation, and showNow shows the dialog at once.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            fusedLocationClient.requestLocationUpdates(
                locationRequest, locationCallback, Looper.getMainLooper()
            )
            launchFlow()
        } else {
            LocationPermissionDialog().showNow(
                supportFragmentManager, "REQUIRE_LOCATION_PERMISSION"
            )
        }
    }
    private val locationCallback = LocationUpdateCallback(this, 2)

    /**
     * The extras the contracts write. A missing application_id throws; other missing extras become
     * empty strings, false and 2 (the ID-card attempt limit), so later code never receives null.
     */
    private val applicationId: String by lazy(IntentExtrasReader(this, 2) as () -> String)
    private val mobileNumber: String by lazy(IntentExtrasReader(this, 3) as () -> String)
    private val transactionId: String by lazy(IntentExtrasReader(this, 4) as () -> String)
    private val userType: String by lazy(IntentExtrasReader(this, 5) as () -> String)
    private val isNfcFlow: Boolean by lazy(IntentExtrasReader(this, 6) as () -> Boolean)

    /**
     * Read only when user type "3" builds its workflow fragment.
     */
    private val flowId: Int by lazy(IntentExtrasReader(this, 0) as () -> Int)
    /**
     * The first read happens in onCreate, so a missing application_id fails there, before any UI
     * is set.
     */
    val applicationId2: String
        get() = applicationId

    /**
     * Set once launchFlow has navigated. It is saved in onSaveInstanceState and restored in
     * onCreate, so a recreated activity does not push the first fragment again.
     */
    private var isPageLoaded = false
    /**
     * Only the instance that set isRunning clears it, so a duplicate that finishes at once cannot
     * reset the flag for the instance still running.
     */
    private var ownsRunningFlag = false

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    /**
     * Starts from the cached fix in onCreate and is only ever replaced with non-null values. It
     * can still be null when onResult runs.
     */
    var lastLocation: Location? = null

    companion object {
        /**
         * A process-wide flag shared by all instances. It goes back to false only when the owning
         * instance is destroyed, or when the process ends.
         */
        @JvmField
        var isRunning = false
    }

    /**
     * Sends whatever lastLocation holds at this moment. The LiveData is bound to this activity's
     * lifecycle, so results stop arriving after it is destroyed.
     */
    override fun onResult(applicationId: String, sessionId: String, sessionToken: String) {
        kycViewModel.submitKyc(applicationId, sessionId, sessionToken, lastLocation).observe(this, resultObserver.value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A second launch while one instance is alive closes itself straight away and sets up
        // nothing.
        if (isRunning) {
            finish()
            return
        } else {
            isRunning = true
            ownsRunningFlag = true
        }

        // init must come before setUserId, and this is also the first read of the application id.
        AmplitudeReporter.init(applicationContext, analyticsConfig.apiKey())
        AmplitudeReporter.setUserId(applicationId2)

        savedInstanceState?.let {
            isPageLoaded = it.getBoolean("isTargetPageLoaded")
        }

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // ObjectBoxManager state outlives the activity, so it is set up once per process.
        if (!ObjectBoxManager.isInitialized()) {
            ObjectBoxManager.init(this)
        }
        // Loads libnative.so and throws UnsatisfiedLinkError if the library is absent. Calling it
        // again in the same process has no effect.
        System.loadLibrary("native")

        // When a new application id arrives, stored data is cleared except the OTP entries. For
        // example, a stored "A" and an incoming "B" clears the data and stores "B", while
        // reopening with "B" keeps it.
        if (applicationId2 != KeyValueStore.getString("previous_app_id")){
            KeyValueStore.clearNonOtpEntries()
            KeyValueStore.putString("previous_app_id", applicationId2)
        }
        AmplitudeReporter.setUserId(applicationId2)
        // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch when
        // Crashlytics classes are not on the classpath.
        try {
            FirebaseCrashlytics.getInstance().setUserId(applicationId2)
        } catch (e: NoClassDefFoundError) {
            Log.w("SF-KYC","Unable to set Firebase userId: Library not exist - ${e.message}", e)
        }
        // Filled before setContentView, so fragments created later can read these values from the
        // shared view model.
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

        // If this fails, fusedLocationClient stays uninitialised, which is why onPause checks
        // isInitialized.
        try {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

            // Registered with the activity, so the listener is dropped when the activity stops. It
            // receives null when the device has no cached fix.
            fusedLocationClient.lastLocation.addOnSuccessListener(this) { location: Location? ->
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
        if (ownsRunningFlag) {
            isRunning = false
        }
    }


    /**
     * Home pops one back stack entry, or closes the activity when the stack is empty.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                } else {
                    finish()
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * A granted permission starts updates and the flow. After an earlier denial, a rationale
     * dialog is shown. Otherwise the system prompt opens, and its answer arrives in
     * permissionLauncher.
     */
    private fun requestLocation() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fusedLocationClient.requestLocationUpdates(
                locationRequest, locationCallback, Looper.getMainLooper()
            )
            launchFlow()
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                // onResume calls this again and again, so the tag lookup keeps a second dialog
                // from stacking on the first.
                if (supportFragmentManager.findFragmentByTag("REQUIRE_LOCATION_PERMISSION") == null) {
                    LocationPermissionDialog().show(
                        supportFragmentManager, "REQUIRE_LOCATION_PERMISSION"
                    )
                }
            } else {
                permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
    }

    /**
     * This runs on every resume, so updates restart after each onPause. launchFlow is entered
     * again each time but is guarded by isPageLoaded.
     */
    override fun onResume() {
        super.onResume()
        requestLocation()
    }

    override fun onPause() {
        super.onPause()
        if (::fusedLocationClient.isInitialized) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
    }

    private fun launchFlow() {
        if (!isPageLoaded) {
            isPageLoaded = true

            // Read straight from the intent rather than through the lazy extras. When true, it
            // takes precedence over userType.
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
                    // User types "1" and "2" pass their values as a Bundle. Any type other than
                    // "1", "2" or "3" shows no fragment, while isPageLoaded still becomes true.
                    navigateToFragment(CheckoutVerificationFragment().apply {
                        arguments = Bundle().apply {
                            putString("argApplicationId", applicationId2)
                            putString("mobileNumber", this@MainSdkActivity.mobileNumber)
                            putString("userType", this@MainSdkActivity.userType)
                            putBoolean("isNfcFlow", this@MainSdkActivity.isNfcFlow)
                        }
                    }, false)
                }
                "3" -> {
                    // The empty observer activates the LiveData so its load runs while the
                    // activity is started. The value it delivers is ignored here.
                    mainViewModel.getConfigurations().observe(this) { }
                    navigateToFragment(ServiceFactory.newInstance(
                        WorkflowType.Kyc,
                        applicationId2,
                        isNfcFlow,
                        flowId,
                        AppType.MWG_SDK
                    ), false)
                }
                else -> {}
            }
        }
    }

    /**
     * The new intent is only forwarded when an NfcWelcomeFragment is the current fragment in
     * linear_main. setIntent is not called, so the intent property keeps the original extras.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val fragment = supportFragmentManager.findFragmentById(R.id.linear_main)
        if (fragment is NfcWelcomeFragment) {
            fragment.handleNewIntent(intent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isTargetPageLoaded", isPageLoaded)
    }

    /**
     * Configuration changes handled by the activity are only logged, and no views are rebuilt.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.d("KV_SDK", "onConfigurationChanged -> $newConfig")
    }
}
