// Stand-in for com.google.mlkit:text-recognition (served as 16.0.1 but not in pom.xml, and its
// recognizer is native code that does not run on the JVM host): the text "recognized" in a frame is
// read from a text file a person gives, named by the system property "camera.image.text"; one
// block per paragraph (blank-line separated), one line per text line.
package com.google.mlkit.vision.common

import android.graphics.Bitmap
import android.media.Image

class InputImage private constructor(
    val mediaImage: Image?,
    val bitmapInternal: Bitmap?,
    val rotationDegrees: Int
) {
    companion object {
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int) = InputImage(image, null, rotationDegrees)

        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int) = InputImage(null, bitmap, rotationDegrees)
    }
}
