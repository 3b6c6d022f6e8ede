package com.zenrador.nfc.sdk.nfc.util

import com.zenrador.nfc.sdk.BuildConfig

/**
 * Settings the host app gives the NFC SDK: server, token and language sent with each request.
 */
class CustomSdk {
    companion object {
        var baseUrl: String = BuildConfig.BASE_URL
        var accessToken: String = ""
        var currentLanguage: String = "vi"
    }
}
