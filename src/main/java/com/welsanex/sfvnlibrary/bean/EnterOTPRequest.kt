package com.welsanex.sfvnlibrary.bean

/** The OTP a person typed to sign an emergency-loan offer. */
class EnterOTPRequest(val otp: String)
