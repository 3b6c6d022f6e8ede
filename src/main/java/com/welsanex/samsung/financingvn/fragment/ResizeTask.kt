/*
 * Decodes a photo through Glide on a background thread, bounding it to a maxSize square,
 * optionally rotating and cropping it with RotateTransformation, and writes the result as a new
 * JPEG in the app's files directory. The caller gets the new File, or null when no data is passed
 * or decoding or file creation throws.
 */
package com.welsanex.samsung.financingvn.fragment

import android.graphics.Bitmap
import android.os.AsyncTask

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

open class ResizeTask : AsyncTask<CameraData, Void, File?>() {
    override fun doInBackground(vararg params: CameraData?): File? {
        // Only the first CameraData argument is used.
        val data = params[0] ?: return null
        var reqOptions = RequestOptions()
            .override(data.maxSize, data.maxSize)
            .centerInside()
            .encodeFormat(Bitmap.CompressFormat.JPEG)
            .encodeQuality(data.maxQuality)
            .downsample(DownsampleStrategy.CENTER_INSIDE)
        // Skipped for 0 unless ktpAutoCrop is set, so unrotated photos can still be KTP-cropped.
        if (data.exifRotation != 0 || data.ktpAutoCrop)
            reqOptions = reqOptions.transform(RotateTransformation(data.context, data.exifRotation, data.ktpAutoCrop))

        val future = Glide.with(data.context)
            .asBitmap()
            .load(data.photoFile.path)
            .apply(reqOptions)
            .submit(data.maxSize, data.maxSize)

        return try {
            // Blocks this background thread until Glide finishes decoding and transforming.
            val bmp = future.get()

            val simpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss")
            // Names carry a unique suffix, so two resizes within the same second get separate files.
            val photoFileName = "resize_${simpleDateFormat.format(Date())}_"
            val newPhotoFile = File.createTempFile(photoFileName, ".jpg", data.context.filesDir)

            val fileOutputStream = FileOutputStream(newPhotoFile)
            try {
                // An exception during compression is caught here, so the file is still returned
                // even if its contents are incomplete.
                bmp?.compress(
                    Bitmap.CompressFormat.JPEG,
                    data.maxQuality,
                    fileOutputStream
                )
            } catch (e: Exception) {
            }
            fileOutputStream.close()

            newPhotoFile
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
