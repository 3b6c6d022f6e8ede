/*
 * Describes migration state: an optional status code, three yes/no flags and a MigrationResult.
 * Gson maps the snake_case keys onto these properties. writeToParcel writes the fields in
 * constructor order, and the Creator reads them back in that same order.
 */
package com.welsanex.sfvnlibrary.bean.tpbankmigration

import android.os.Parcel
import android.os.Parcelable
import com.welsanex.sfvnlibrary.bean.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 动账迁移结果
 *
 * @param hasVcOutstanding 是否存在借据
 * @param hasMigrationApproved 动账迁移是否审批通过
 * @param migrationResult 动账迁移处理结果
 */
class TpBankMigrationStatusResponse(
    @SerializedName("migration_status")
    val migrationStatus: Int?,
    @SerializedName("has_agreement_ts")
    val hasAgreementTimestamp: Boolean,
    @SerializedName("has_vc_os")
    val hasVcOutstanding: Boolean,
    @SerializedName("has_order_approved")
    val hasMigrationApproved: Boolean,
    @SerializedName("migration_result")
    val migrationResult: MigrationResult,
) : BaseBean() {

    /**
     * The nullable status is preceded by a presence int. Null writes 0, while a value such as 2
     * writes 1 and then 2.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (migrationStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(migrationStatus)
        }
        // Each Boolean is stored as 1 or 0 and read back as true for any nonzero int.
        dest.writeInt(if (hasAgreementTimestamp) 1 else 0)
        dest.writeInt(if (hasVcOutstanding) 1 else 0)
        dest.writeInt(if (hasMigrationApproved) 1 else 0)
        // The enum is stored by its name, not its value string, so valueOf in the Creator recovers
        // it. A name that no entry has would throw IllegalArgumentException.
        dest.writeString(migrationResult.name)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<TpBankMigrationStatusResponse> {
        /**
         * Reads must mirror writeToParcel exactly: flag and status, then three booleans, then the
         * enum name. Reordering either side shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel) = TpBankMigrationStatusResponse(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            MigrationResult.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<TpBankMigrationStatusResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TpBankMigrationStatusResponse> = Creator()
    }
}
