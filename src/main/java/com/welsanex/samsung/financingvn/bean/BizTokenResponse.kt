/*
 * Token response with timing and request id, whose Parcel code comes from Parcelize.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class BizTokenResponse(
        val biz_token: String,

        val time_used: Int,

        val request_id: String
) : Parcelable
