/*
 * Tracks the front and back ID card photo files in SavedStateHandle and derives one
 * IdCardPhotoState from them. Both file LiveData objects are sources of photoState, and a change
 * to either reruns updatePhotoState, which reads both current values rather than only the changed
 * one.
 */
package ktp.photo

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.idcard.IdCardPhotoState
import java.io.File

class KtpPhotoViewModel(savedStateHandle: SavedStateHandle): ViewModel() {
    var ktpFrontFile = savedStateHandle.getLiveData<File?>("ktpFrontFile")
    var ktpBackFile = savedStateHandle.getLiveData<File?>("ktpBackFile")
    val photoState = MediatorLiveData<IdCardPhotoState>()

    init {
        // One shared lambda serves both sources; it recomputes from the model's fields, so the new
        // file passed to each observer goes unused.
        val onPhotoCaptured = { updatePhotoState(photoState, this) }
        photoState.addSource(
            ktpFrontFile,
            FunctionObserver<File?>({ newFile -> onFrontPhotoCaptured(onPhotoCaptured, newFile) }, 0)
        )
        photoState.addSource(
            ktpBackFile,
            FunctionObserver<File?>({ newFile -> onBackPhotoCaptured(onPhotoCaptured, newFile) }, 0)
        )

        // Sets an initial state right away, because addSource only delivers values while
        // photoState has active observers.
        onPhotoCaptured()
    }

    private fun updatePhotoState(state: MediatorLiveData<IdCardPhotoState>, model: KtpPhotoViewModel) {
        // Front is checked first, so front null with back set still gives TAKE_FRONT, while front
        // set with back null gives TAKE_BACK.
        state.value = if (model.ktpFrontFile.value == null) {
            IdCardPhotoState.TAKE_FRONT
        } else if (model.ktpBackFile.value == null) {
            IdCardPhotoState.TAKE_BACK
        } else {
            IdCardPhotoState.BOTH_TAKEN
        }
    }

    private fun onBackPhotoCaptured(onPhotoCaptured: () -> Unit, newFile: File?) {
        onPhotoCaptured()
    }

    private fun onFrontPhotoCaptured(onPhotoCaptured: () -> Unit, newFile: File?) {
        onPhotoCaptured()
    }
}
