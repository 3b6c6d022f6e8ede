/*
 * Gathers Build properties into a map keyed by the lowercase names of RenrirexHardwareAwareness
 * entries, with a derived device id and the fixed OS name Android.
 */
package vn.renrirex.ekyc.common.config

import android.os.Build
import java.util.UUID

object RenrirexHardware {
    @JvmStatic
    fun getDeviceMetadata(): Map<String, String> {
        // A name-based UUID (MD5, version 3) of seven concatenated Build fields. It is the same
        // across reinstalls, and devices reporting identical values for those seven fields get the
        // same id.
        val deviceId = UUID.nameUUIDFromBytes(
            (Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER +
                Build.MODEL + Build.PRODUCT).toByteArray()
        ).toString()
        // linkedMapOf keeps entries in the order written, so iterating or serialising the map
        // yields this order.
        return linkedMapOf(
            RenrirexHardwareAwareness.FINGERPRINT.lowercaseName to Build.FINGERPRINT,
            RenrirexHardwareAwareness.MODEL.lowercaseName to Build.MODEL,
            RenrirexHardwareAwareness.BOARD.lowercaseName to Build.BOARD,
            RenrirexHardwareAwareness.MANUFACTURER.lowercaseName to Build.MANUFACTURER,
            RenrirexHardwareAwareness.HOST.lowercaseName to Build.HOST,
            RenrirexHardwareAwareness.BRAND.lowercaseName to Build.BRAND,
            RenrirexHardwareAwareness.PRODUCT.lowercaseName to Build.PRODUCT,
            RenrirexHardwareAwareness.HARDWARE.lowercaseName to Build.HARDWARE,
            RenrirexHardwareAwareness.DEVICE_ID.lowercaseName to deviceId,
            RenrirexHardwareAwareness.VERSION_RELEASE.lowercaseName to Build.VERSION.RELEASE,
            RenrirexHardwareAwareness.VERSION_OS.lowercaseName to "Android",
            RenrirexHardwareAwareness.VERSION_SDK.lowercaseName to Build.VERSION.SDK_INT.toString(),
            RenrirexHardwareAwareness.DISPLAY.lowercaseName to Build.DISPLAY,
        )
    }
}
