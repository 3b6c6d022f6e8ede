package locationupdates

import app.kyc2.KycStatusHandler
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.welsanex.sfvnlibrary.MainSdkActivity

/**
 * Hands each location update to the activity's kind-0 status handler, which keeps the last fix
 * for the KYC submission.
 */
class LocationUpdateCallback(private val activity: MainSdkActivity, private val kind: Int) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        KycStatusHandler(activity, 0).invoke(result.lastLocation)
    }
}
