package com.zenrador.nfc.sdk.nfc.util

import com.zenrador.ekyc.nfc.build_in.model.ResultCode
import com.zenrador.nfc.sdk.BuildConfig

/**
 * Settings the host app gives the NFC SDK: server, token and language sent with each request.
 */
class CustomSdk {
    companion object {
        var baseUrl: String = BuildConfig.BASE_URL
        var accessToken: String = ""
        var currentLanguage: String = "vi"
        /** Whether the backend is asked to verify the card with the Ministry of Public Security. */
        var isCkeckBoCA: Boolean = false
        /** The NFC screen's texts and the ID card number it starts with. */
        var nfc_des: String = ""
        var idCard: String = ""
        var device_support: String = "Thiết bị hỗ trợ NFC"
        var device_not_turn_on: String = "Bạn chưa bật NFC"
        var device_not_support: String = "Thiết bị không hỗ trợ NFC"
        /** The last read's outcome, and an error text the NFC screen shows once. */
        var nfcResult: Boolean = false
        var nfcResultMessage: String = ""
        var errorText: String = ""
        /** The host's callbacks: a chip read's failure code (called on the reading thread),
         *  error texts, request failures, the loading state and the backend's raw answer. */
        var errorCodeCallback: (ResultCode) -> Unit = {}
        var errorCallback: ((String) -> Unit)? = null
        var errorRetrofitCallback: ((Throwable) -> Unit)? = null
        var showLoadingCallback: ((Boolean) -> Unit)? = null
        var nfcFinishCallback: ((String) -> Unit)? = null
    }
}
