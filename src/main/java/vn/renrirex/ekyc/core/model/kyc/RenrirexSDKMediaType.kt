/*
 * Lists capture media kinds and maps names to them without ever throwing.
 */
package vn.renrirex.ekyc.core.model.kyc

enum class RenrirexSDKMediaType {
    FRONT, BACK, PORTRAIT, PASSPORT, NA;

    companion object {
        /**
         * Matching is exact and case-sensitive, and any other string, including "NA", falls to NA.
         */
        fun fromName(mediaType: String): RenrirexSDKMediaType {
            return when (mediaType) {
                "FRONT" -> RenrirexSDKMediaType.FRONT
                "BACK" -> RenrirexSDKMediaType.BACK
                "PORTRAIT" -> RenrirexSDKMediaType.PORTRAIT
                "PASSPORT" -> RenrirexSDKMediaType.PASSPORT
                else -> RenrirexSDKMediaType.NA
            }
        }
    }
}
