package app.registration

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.welsanex.sfvnlibrary.bean.BaseBean
import com.welsanex.sfvnlibrary.bean.PresignedUrlResponse
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.SquidRefCheckResponse

import app.network2.ResultCallback

class PreviousUrlRefCheckCallback : ResultCallback {

    constructor(
        context: Context,
        liveData: MutableLiveData<Resource<*>>,
        previousPresignedUrlResponse: PresignedUrlResponse
    ) : super(liveData) {
        // Both constructors must assign this non-null field, which is declared below them.
        this.previousPresignedUrlResponse = previousPresignedUrlResponse
    }

    constructor(
        liveData: MutableLiveData<Resource<*>>,
        previousPresignedUrlResponse: PresignedUrlResponse
    ) : super(liveData) {
        this.previousPresignedUrlResponse = previousPresignedUrlResponse
    }

    private val previousPresignedUrlResponse: PresignedUrlResponse

    override fun handleSuccess(bean: BaseBean) {
        // The success bean must be a SquidRefCheckResponse; it is changed in place to carry the
        // previous presigned response.
        val refCheckResponse = bean as SquidRefCheckResponse
        refCheckResponse.previousPresignedUrlResponse = previousPresignedUrlResponse
    }

}
