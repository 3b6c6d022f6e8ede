/*
 * Forms the open base for response beans: an optional status code, an optional nested Error and a
 * message, with Parcel support and a JSON form of itself. Parceling writes status, error and
 * message in that order, with each nullable non-string value behind a presence int. The nested
 * Error writes its own two strings in place. isErrorNetwork reports whether a bean is an ErrorBean
 * whose mUnparseable is set or that holds an mThrowable.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

open class BaseBean(
    var status: Int? = null,
    var error: Error? = null,
    var message: String? = null
) : Parcelable {
    /**
     * Puts the message on the nested Error, not on the message field, which stays null.
     */
    constructor(status: Int, message: String) : this(status = status, error = Error(message))
    /**
     * Builds status 0 with the throwable's localized message, or an empty one when that is null.
     */
    constructor(t: Throwable) : this(0, t.localizedMessage ?: "")

    companion object CREATOR : Parcelable.Creator<BaseBean> {
        override fun createFromParcel(parcel: Parcel): BaseBean {
            return BaseBean(
                status = parcel.let {
                    when (it.readInt()) {
                        0 -> null
                        else -> it.readInt()
                    }
                },
                error = parcel.let {
                    when (it.readInt()) {
                        0 -> null
                        else -> Error.CREATOR.createFromParcel(it)
                    }
                },
                message = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BaseBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    open fun isErrorNetwork(): Boolean {
        if (this is ErrorBean) {
            if (mUnparseable || mThrowable != null) {
                return true
            }
        }
        return false
    }

    /**
     * Gson serializes the runtime class, so subclass fields appear too. Subclasses that are data
     * classes generate their own toString instead.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            when (status) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(status!!)
                }
            }
            when (error) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    error?.writeToParcel(parcel, flags)
                }
            }
            writeString(message)
        }
    }

    data class Error(
        var message: String = "",
        var code: String? = ""
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                return Error(
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(message)
                writeString(code)
            }
        }
    }
}
