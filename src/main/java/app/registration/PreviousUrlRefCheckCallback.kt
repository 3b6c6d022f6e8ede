/*
 * ResultCallback for a ref-check request that copies an earlier PresignedUrlResponse onto the
 * SquidRefCheckResponse it receives, so whoever reads the result gets both. The two constructors
 * differ only in the leading Context argument, and both store the previous response.
 */
package app.registration

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.welsanex.sfvnlibrary.bean.PresignedUrlResponse
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.SquidRefCheckResponse

import app.network2.ResultCallback

/**
 * The suppression covers the cast of the untyped LiveData to Resource<SquidRefCheckResponse>.
 * Generics are erased, so a mismatch would not fail here.
 */
@Suppress("UNCHECKED_CAST")
class PreviousUrlRefCheckCallback : ResultCallback<SquidRefCheckResponse> {

    constructor(
        context: Context,
        liveData: MutableLiveData<Resource<*>>,
        previousPresignedUrlResponse: PresignedUrlResponse
    ) : super(liveData as MutableLiveData<Resource<SquidRefCheckResponse>>) {
        this.previousPresignedUrlResponse = previousPresignedUrlResponse
    }

    constructor(
        liveData: MutableLiveData<Resource<*>>,
        previousPresignedUrlResponse: PresignedUrlResponse
    ) : super(liveData as MutableLiveData<Resource<SquidRefCheckResponse>>) {
        this.previousPresignedUrlResponse = previousPresignedUrlResponse
    }

    /**
     * Kotlin requires this val to be set in every secondary constructor, which is why both
     * constructors assign it.
     */
    private val previousPresignedUrlResponse: PresignedUrlResponse

    /**
     * This override only mutates the bean and sets no LiveData value itself.
     */
    override fun handleSuccess(bean: SquidRefCheckResponse) {
        // The success bean is changed in place to carry the previous presigned response.
        val refCheckResponse = bean
        refCheckResponse.previousPresignedUrlResponse = previousPresignedUrlResponse
    }

}
