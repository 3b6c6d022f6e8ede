/*
 * Carries a migration status code, three boolean flags and a MigrationResult enum constant between
 * Android components as a Parcelable. writeToParcel writes the status int, then each flag as 1 or
 * 0, then the enum's name. The parcel constructor reads them back in exactly that order, so
 * reordering either side would put values into the wrong fields. equals and hashCode use all five
 * properties, so two instances holding the same values count as equal in sets and maps.
 */
package com.welsanex.sfvnlibrary.model

import android.os.Parcel
import android.os.Parcelable
import com.welsanex.sfvnlibrary.bean.tpbankmigration.MigrationResult

class MigrationStatus(
    val status: Int,
    val hasAgreementTimestamp: Boolean,
    val hasVietCreditOutstanding: Boolean,
    val hasMigrationApproved: Boolean,
    val migrationResult: MigrationResult
) : Parcelable {

    protected constructor(parcel: Parcel) : this(
        status = parcel.readInt(),
        hasAgreementTimestamp = parcel.readInt() != 0,
        hasVietCreditOutstanding = parcel.readInt() != 0,
        hasMigrationApproved = parcel.readInt() != 0,
        migrationResult = MigrationResult.valueOf(parcel.readString()!!)
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
        dest.writeInt(if (hasAgreementTimestamp) 1 else 0)
        dest.writeInt(if (hasVietCreditOutstanding) 1 else 0)
        dest.writeInt(if (hasMigrationApproved) 1 else 0)
        dest.writeString(migrationResult.name)
    }

    /**
     * Compares every property in turn and returns false at the first one that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MigrationStatus) return false
        if (status != other.status) return false
        if (hasAgreementTimestamp != other.hasAgreementTimestamp) return false
        if (hasVietCreditOutstanding != other.hasVietCreditOutstanding) return false
        if (hasMigrationApproved != other.hasMigrationApproved) return false
        if (migrationResult != other.migrationResult) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same five fields that equals compares, multiplying by 31 at each step, so
        // instances that are equal always get the same hash.
        var result = status.hashCode()
        result = 31 * result + hasAgreementTimestamp.hashCode()
        result = 31 * result + hasVietCreditOutstanding.hashCode()
        result = 31 * result + hasMigrationApproved.hashCode()
        result = 31 * result + migrationResult.hashCode()
        return result
    }

    override fun toString(): String {
        return "MigrationStatus(status=$status, hasAgreementTimestamp=$hasAgreementTimestamp, hasVietCreditOutstanding=$hasVietCreditOutstanding, hasMigrationApproved=$hasMigrationApproved, migrationResult=$migrationResult)"
    }

    companion object CREATOR : Parcelable.Creator<MigrationStatus> {
        override fun createFromParcel(parcel: Parcel): MigrationStatus {
            return MigrationStatus(parcel)
        }

        override fun newArray(size: Int): Array<MigrationStatus?> {
            return arrayOfNulls(size)
        }
    }

}
