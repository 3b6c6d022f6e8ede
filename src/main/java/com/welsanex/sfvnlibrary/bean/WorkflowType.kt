package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Only the constant name is parceled, not id, so createFromParcel relies on names matching;
 * valueOf throws on an unrecognised name.
 */
enum class WorkflowType(val id: Int) : Parcelable {
    Kyc(1),
    NfcMigrationUpdate(2);

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<WorkflowType> {
        override fun createFromParcel(parcel: Parcel): WorkflowType {
            return WorkflowType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<WorkflowType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkflowType> = Creator()

        // The ID-card screen names the KYC workflow by its NFC step, and the migration update by
        // the NFC fallback it reports back to.
        val NFC: WorkflowType get() = Kyc
        val NFC_FALLBACK: WorkflowType get() = NfcMigrationUpdate
    }
}
