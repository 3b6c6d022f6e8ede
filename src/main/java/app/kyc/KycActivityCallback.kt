package app.kyc

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.welsanex.samsung.financingvn.KycActivity

/**
 * Location updates of KycActivity: each fix is stored on the activity (KycActivityHandler kind 1).
 */
class KycActivityCallback(private val kind: Int, private val activity: KycActivity) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        KycActivityHandler(activity, 1).invoke(result.lastLocation)
    }
}
