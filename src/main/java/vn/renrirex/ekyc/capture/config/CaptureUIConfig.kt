/*
 * Carries the capture screen's step, icon, title and lens setting through a Parcel. The step is
 * written as its enum name, followed by three Ints in a fixed order.
 */
package vn.renrirex.ekyc.capture.config

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import vn.renrirex.ekyc.core.model.kyc.SDKStep

internal data class CaptureUIConfig(
    val step: SDKStep,
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    val lensFacing: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(step.name)
        writeInt(iconRes)
        writeInt(titleRes)
        writeInt(lensFacing)
    }

    class Creator : Parcelable.Creator<CaptureUIConfig> {
        /**
         * Reads fields in the same order writeToParcel wrote them; a null or unknown step name
         * throws here.
         */
        override fun createFromParcel(parcel: Parcel) = CaptureUIConfig(
            SDKStep.valueOf(parcel.readString()!!),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<CaptureUIConfig?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CaptureUIConfig> = Creator()
    }
}
