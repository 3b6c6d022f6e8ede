package vn.selvobex.ekyc.mrz

import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.common.utils.PreferencesUtils
import java.net.Inet4Address
import java.net.NetworkInterface

/** The eKYC session values the MRZ events carry, read from where the eKYC SDK keeps them. */
object SharedPreferencesUtils {
    /** The SDK keeps no request id apart from its session token, which identifies the request. */
    fun getCurrentRequestId(): String = getAccessToken()

    fun getAccessToken(): String = if (CaptureSDK.ready()) CaptureSDK.sdkState.session else ""

    /** The device's first non-loopback IPv4 address. */
    fun getIpAddress(): String = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        .flatMap { it.inetAddresses.toList() }
        .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress ?: ""

    /** The version of the eKYC model the SDK downloaded last. */
    fun getEkycModuleVersion(): String = runCatching { PreferencesUtils.getCardModelVersion() }.getOrDefault("")
}
