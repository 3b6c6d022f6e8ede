/*
 * Keeps the two captured ID-card files and a submit-ready flag in a SavedStateHandle, so they
 * survive process recreation. checkValid sets the flag only when both files are non-null.
 */
package com.welsanex.samsung.financingvn.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import java.io.File

class TakeNationalIdViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    var ktpFrontFile = savedStateHandle.getLiveData<File?>("ktpFrontFile")
    var ktpBackFile = savedStateHandle.getLiveData<File?>("ktpBackFile")

    var isValid = savedStateHandle.getLiveData<Boolean>("isValid", false)

    fun checkValid() {
        isValid.value =
            ktpFrontFile.value != null && ktpBackFile.value != null
    }
}
