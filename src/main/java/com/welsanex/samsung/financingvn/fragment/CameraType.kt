/*
 * Each camera screen variant pairs a layout resource with tracking names and flags for lens choice
 * and cropping; Parcelize lets a constant travel in fragment argument bundles.
 */
package com.welsanex.samsung.financingvn.fragment

import android.os.Parcelable

import com.welsanex.samsung.financingvn.R

import kotlinx.parcelize.Parcelize

@Parcelize
enum class CameraType(
    val fragmentRes: Int,
    val pageTrack: String,
    val objTrack: String,
    val squidTrack: String,
    val lensIsBack: Boolean,
    val needCrop: Boolean,
) : Parcelable {
    KTP(R.layout.activity_camera, "take_ktp-page", "ktp", "ktp", true, true),
    KtpBack(
        R.layout.activity_camera_ktp_back,
        "take_ktp_back-page",
        "ktp_back",
        "ktp_bank",
        true,
        true
    ),
}
