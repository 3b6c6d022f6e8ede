/*
 * Holds a calculation string, parcels it, and declares encrypt and decrypt as native functions
 * that return a Boolean.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class JNIEncryptor(private var calculation : String ="") : Parcelable {

    /**
     * writeToParcel never writes null, so the !! fails only on a parcel that was written some
     * other way.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    /**
     * These are implemented in native code through JNI; calling either before its library is
     * loaded throws UnsatisfiedLinkError.
     */
    external fun decrypt(jniEncryptor: Any, target: String): Boolean
    external fun encrypt(jniEncryptor: Any, target: String): Boolean

    val getCalculation: String
        get() = calculation

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(calculation)
    }

    companion object CREATOR : Parcelable.Creator<JNIEncryptor> {
        override fun createFromParcel(parcel: Parcel): JNIEncryptor {
            return JNIEncryptor(parcel)
        }

        override fun newArray(size: Int): Array<JNIEncryptor?> {
            return arrayOfNulls(size)
        }
    }
}
