package vn.selvobex.ekyc.mrz

/** What MrzActivity tells its caller: the event's name, the eKYC session it belongs to and its payload. */
data class KycEvent<T>(
    val name: KycEventName,
    val requestId: String? = null,
    val accessToken: String? = null,
    val ipAddress: String? = null,
    val payload: T? = null,
)

enum class KycEventName { MRZ_SUCCESS, MRZ_QR_FAILED }

/** Payload of the event sent when the MRZ scan is left. */
data class NfcFailed(val ekycMetaData: MrzEkycMetaData)

data class MrzEkycMetaData(val ekycModuleVersion: String)

/** A scan's outcome, wrapped as the MRZ_SUCCESS event carries it. */
class MRZInfoResult(val result: State) {
    sealed interface State
    class Success(val mrzInfo: MRZInfo) : State
    class Error(val exception: Exception) : State
}
