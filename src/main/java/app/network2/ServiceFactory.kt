package app.network2

import androidx.lifecycle.l1_2

/**
 * The SDK backend services, each made on first use.
 */
object ServiceFactory {
    private val kycApi by lazy(l1_2(15))
    private val mwgApi by lazy(l1_2(16))
    private val faceIdApi by lazy(l1_2(17))

    fun kyc(): ApiService = kycApi as ApiService
    fun mwg(): ApiService = mwgApi as ApiService
    fun faceId(): FaceIdService = faceIdApi as FaceIdService
}
