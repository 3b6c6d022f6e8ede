/*
 * Common response shape holding an optional status, error and message, with secondary constructors
 * that build a failure from a status plus text or from a Throwable. The Parcel form writes a
 * presence flag before each nullable field, and CREATOR reads the same flags back. toString
 * renders the object as JSON through Gson.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

open class BaseBean(
    var status: Int? = null,
    var error: Error? = null,
    var message: String? = null
) : Parcelable {

    /**
     * The text goes into a new Error rather than into message, which leaves message null and the
     * error code at its default.
     */
    constructor(status: Int, message: String) : this() {
        this.status = status
        error = Error(message)
    }

    /**
     * A Throwable maps to status 0, and a null localized message becomes the empty string.
     */
    constructor(t: Throwable) : this(0, t.localizedMessage.orEmpty())

    /**
     * True only for an ErrorBean that is flagged unparseable or carries a Throwable, so a plain
     * BaseBean never counts as a network error.
     */
    open fun isErrorNetwork() = this is ErrorBean && (mUnparseable || mThrowable != null)

    override fun toString(): String {
        return Gson().toJson(this)
    }

    class Error(var message: String = "", var code: String? = "") : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.message)
            dest.writeString(this.code)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Error> {
                // message is asserted non-null, while code may come back null to match its
                // nullable property.
                override fun createFromParcel(source: Parcel): Error = Error(source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is a flag then status, a flag then the nested Error's two strings, then message.
     * For example, status 200 with no error writes 1, 200, 0, message.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(status!!)
        }
        if (error == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            error!!.writeToParcel(dest, flags)
        }
        dest.writeString(this.message)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseBean> {
            // Arguments evaluate left to right, so each flag is consumed just before the value it
            // guards.
            override fun createFromParcel(source: Parcel): BaseBean = BaseBean(
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() != 0) Error.CREATOR.createFromParcel(source) else null,
                    source.readString()
            )

            override fun newArray(size: Int): Array<BaseBean?> = arrayOfNulls(size)
        }
    }
}
