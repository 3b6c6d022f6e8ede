/*
 * Returns a response's data or throws an SDKException whose result code is the enum entry at the
 * error code's ordinal position.
 */
package vn.renrirex.ekyc.api.dto

import vn.renrirex.ekyc.core.model.dto.BaseResponse
import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.kyc.SDKResultCode

fun <T> BaseResponse<T>.unwrap(): T {
    val data = this.data
    val code = this.error.code
    // Code 0 with null data still throws, carrying the first enum entry; codes with no matching
    // ordinal become UNKNOWN.
    if (code != 0 || data == null) {
        // --- Map status code to retCode ---
        val retCode = SDKResultCode.entries
            .find { it.ordinal == code }
            ?: SDKResultCode.UNKNOWN
        throw SDKException(retCode)
    }
    return data
}
