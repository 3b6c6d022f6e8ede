/*
 * Plain data holder of NFC scan fields; only data may be null.
 */
package com.welsanex.sfvnlibrary.bean

data class NfcRequest(
    val application_id : String,
    val scan_ref : String,
    val status : String,
    val data : String?,
)
