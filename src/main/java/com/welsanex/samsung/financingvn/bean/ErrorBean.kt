/*
 * Error response recording whether a reply could not be parsed and any Throwable behind it, which
 * BaseBean.isErrorNetwork checks. It can copy status, message and error from another BaseBean or
 * wrap a Throwable, and both paths set mUnparseable to false.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

open class ErrorBean(
    var mUnparseable: Boolean = true,
    var mThrowable: Throwable? = null
) : BaseBean() {
    constructor(err: BaseBean) : this(
        false
    ) {
        status = err.status
        message = err.message
        error = err.error
    }

    constructor(t: Throwable) : this(false) {
        mThrowable = t
    }

    /**
     * The Parcel form holds only the unparseable flag and the Throwable, which is written as a
     * Serializable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (mUnparseable) 1 else 0)
        dest.writeSerializable(mThrowable)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ErrorBean> {
            override fun createFromParcel(source: Parcel): ErrorBean =
                    ErrorBean(source.readInt() != 0, source.readSerializable() as Throwable?)

            override fun newArray(size: Int): Array<ErrorBean?> = arrayOfNulls(size)
        }
    }
}
