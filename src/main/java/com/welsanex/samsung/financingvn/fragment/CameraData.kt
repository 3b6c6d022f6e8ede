/*
 * Holds the activity, fragment, photo file, size and quality limits, EXIF rotation and KTP
 * auto-crop flag for one capture.
 */
package com.welsanex.samsung.financingvn.fragment

import android.app.Activity

import java.io.File

class CameraData(
    var context: Activity,
    var fragment: CameraFragment,
    var photoFile: File,
    var maxSize: Int,
    var maxQuality: Int,
    var exifRotation: Int,
    var ktpAutoCrop: Boolean,
)
