/*
 * Wraps a failure as a BaseBean: an unparseable response, a caught Throwable, or another
 * BaseBean's status, message and error. Only the unparseable flag and the throwable are parcelled.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

open class ErrorBean(var mUnparseable: Boolean = true, var mThrowable: Throwable? = null): BaseBean() {
    /**
     * Passing a Throwable clears the unparseable flag, which otherwise defaults to true.
     */
    constructor(t: Throwable): this() {
        mThrowable = t
        mUnparseable = false
    }
    constructor(parcel: Parcel): this(parcel.readInt() != 0, parcel.readSerializable() as Throwable?) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if(mUnparseable) 1 else 0)
        // The throwable is written with Java serialization and cast back on read; a null throwable
        // comes back as null.
        dest.writeSerializable(mThrowable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ErrorBean> {
        override fun createFromParcel(parcel: Parcel): ErrorBean {
            return ErrorBean(parcel)
        }

        override fun newArray(size: Int): Array<ErrorBean?> {
            return arrayOfNulls(size)
        }
    }

    constructor(err: BaseBean): this() {
        status = err.status
        message = err.message
        error = err.error
        mUnparseable = false
    }

}
