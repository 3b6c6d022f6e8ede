/*
 * Groups the SDK's fixed string, number and URL constants as nested enums and an object, with
 * lookups that map raw values back to entries.
 */
package vn.renrirex.ekyc.core.config

class KLPConstant {
    enum class SDKType(val type:String){
        EKYC_MOBILE("ekyc_mobile"),
        EKYC_DESKTOP("ekyc_desktop"),
        EKYC_WEB("ekyc_web"),
        FACEOTP_MOBILE("faceotp_mobile"),
        EKYB_MOBILE("ekyb_mobile"),
        NA("na");

        companion object {
            /**
             * Unknown types fall back to NA rather than throwing, so fromType("ekyc_kiosk")
             * returns NA.
             */
            fun fromType(type: String): SDKType =
                entries.firstOrNull { it.type == type } ?: NA
        }
    }
    enum class Flow(val flow:String){
        nfc_ekyc("nfc_ekyc"),
        nfc_only("nfc_only"),
        ekyc("ekyc"),
    }
    enum class Language(val code:String){
        en("en"),
        vi("vi"),
        ko("ko"),
        NA("");

        companion object {
            /**
             * Matching is exact and case-sensitive, so fromCode("EN") yields NA rather than en.
             */
            fun fromCode(code: String): Language =
                entries.firstOrNull { it.code == code } ?: NA
        }
    }
    enum class Environment(val baseURL:String){
        DEV("https://dev.ekyc-service.example"),
        SANDBOX("https://sandbox.ekyc-service.example"),
        PRODUCTION("https://api.ekyc-service.example");

        companion object {
            /**
             * An unmatched URL falls back to SANDBOX, not PRODUCTION, so even a trailing-slash
             * difference silently selects sandbox.
             */
            fun fromBaseURL(baseURL: String): Environment =
                entries.firstOrNull { it.baseURL == baseURL } ?: SANDBOX
        }
    }
    /**
     * Each level carries an integer version, rising from 0 for passive to 2 for active.
     */
    enum class Liveness(val version:Int){
        PASSIVE(0),
        SEMI_ACTIVE(1),
        ACTIVE(2);
    }
    /**
     * Keys for Intent extras, all under the renrirex.extra prefix; sender and receiver must both
     * use these constants for lookups to match.
     */
    object IntentExtra{
        const val EXTRA_MESSAGE = "renrirex.extra.MESSAGE"
        const val EXTRA_SDK_CODE = "renrirex.extra.SDK_CODE"
        const val EXTRA_SESSION = "renrirex.extra.SESSION"
        const val EXTRA_STEPS = "renrirex.extra.STEPS"
        const val EXTRA_RESULT = "renrirex.extra.EKYC_RESULT"
        const val EXTRA_IMAGES = "renrirex.extra.IMAGES"
    }
}
