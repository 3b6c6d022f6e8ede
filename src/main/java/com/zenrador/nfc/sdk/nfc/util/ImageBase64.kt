package com.zenrador.nfc.sdk.nfc.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * Turns an image sent in Base64 (the holder's photo) back into a bitmap.
 */
object ImageBase64 {
    @JvmStatic
    fun decodeToBase64(input: String?): Bitmap {
        val bytes = Base64.decode(input, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
