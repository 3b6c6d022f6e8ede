/*
 * Names the navigation steps and parses a step name, treating null as unknown.
 */
package vn.renrirex.ekyc.core.model.kyc

// Main steps of SDK used for navigation.
enum class SDKStep {
    WELCOME, CONSENT, FRONT, BACK, PASSPORT, SELFIE, LIVENESS, QR_CODE, MRZ, NFC, CONFIRM, FINAL, NA;

    companion object {
        /**
         * A null or unmatched name, including "NA", yields NA rather than an exception, and
         * matching is case-sensitive.
         */
        @JvmStatic
        fun fromName(name: String?): SDKStep = when (name) {
            "WELCOME" -> WELCOME
            "CONSENT" -> CONSENT
            "FRONT" -> FRONT
            "BACK" -> BACK
            "PASSPORT" -> PASSPORT
            "SELFIE" -> SELFIE
            "LIVENESS" -> LIVENESS
            "QR_CODE" -> QR_CODE
            "MRZ" -> MRZ
            "NFC" -> NFC
            "CONFIRM" -> CONFIRM
            "FINAL" -> FINAL
            else -> NA
        }
    }
}
