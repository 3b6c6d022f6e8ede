package app.network2

import androidx.lifecycle.LazyInstanceProvider

/**
 * The SDK backend services, each made on first use.
 */
object ServiceFactory {
    private val kycApi by lazy(LazyInstanceProvider(15))
    private val mwgApi by lazy(LazyInstanceProvider(16))
    private val faceIdApi by lazy(LazyInstanceProvider(17))

    fun kyc(): ApiService = kycApi as ApiService
    fun mwg(): ApiService = mwgApi as ApiService
    fun faceId(): FaceIdService = faceIdApi as FaceIdService
}
