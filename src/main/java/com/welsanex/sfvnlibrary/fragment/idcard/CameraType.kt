package com.welsanex.sfvnlibrary.fragment.idcard

import com.lorberex.sfvn.R

/**
 * Goes into fragment arguments as a Serializable; resultKey is the fragment-result key of the
 * capture.
 */
enum class CameraType(
    val layoutId: Int,
    val pageTrack: String,
    val resultKey: String,
    val squidTrack: String,
    val isBackCamera: Boolean,
    val needCrop: Boolean,
) {
    KTP(R.layout.activity_camera, "take_ktp-page", "ktp", "ktp", true, true),
    KTP_BACK(
        R.layout.activity_camera_ktp_back,
        "take_ktp_back-page",
        "ktp_back",
        "ktp_bank",
        true,
        true
    ),
    SELFIE(R.layout.activity_camera_portrait, "take_selfie-page", "selfie", "selfie", false, false);

    // The front camera shows the whole frame and is mirrored, like a preview of oneself.
    val centerInside: Boolean get() = !isBackCamera
    val isMirrored: Boolean get() = !isBackCamera

    companion object {
        val KtpBack: CameraType get() = KTP_BACK
    }
}
