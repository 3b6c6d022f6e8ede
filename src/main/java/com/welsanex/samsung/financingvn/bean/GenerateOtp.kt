/*
 * OTP generation request for a mobile number, whose type defaults to 0.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class GenerateOtp(val mobile_number: String, val resend_otp: Int, val type: Int = 0) : Parcelable
