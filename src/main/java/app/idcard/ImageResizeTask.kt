/*
 * Resizes, rotates and re-encodes a captured photo on a background thread with Glide, writes the
 * JPEG into the app files directory and hands it to KtpCaptureFragment. doInBackground blocks on
 * the Glide future and returns null on any failure. onPostExecute then either submits the file or
 * hides progress, and always clears hasCaptured so another capture can start.
 */
package app.idcard

import android.graphics.Bitmap
import android.os.AsyncTask
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

internal class ImageResizeTask(val fragment: KtpCaptureFragment) :
    AsyncTask<ImageResizeRequest, Void?, File?>() {

    override fun doInBackground(vararg requests: ImageResizeRequest?): File? {
        // Only the first request is used; a null one ends the task with no file.
        val task = requests[0] ?: return null
        val context = task.activity
        var size = task.size
        val qvalue = task.quality
        val saveFile = task.sourceFile
        val rotation = task.rotation
        // Fits the image inside a size-by-size square while keeping its aspect ratio.
        val requestOptions = RequestOptions().override(size, size).centerInside()

        val compressFormat = Bitmap.CompressFormat.JPEG
        val downsampledOptions = requestOptions.encodeQuality(qvalue).downsample(DownsampleStrategy.CENTER_INSIDE)
            .transform(Rotate180Transformation(context, rotation))

        Glide.with(context.applicationContext).asBitmap()
            .load(saveFile.path).apply(downsampledOptions).let { glideRequest ->
            val futureTask = glideRequest.submit(size, size)
            try {
                // Blocks this worker thread until Glide has decoded and transformed the bitmap.
                val result = futureTask.get()
                // Save the file
                val format = SimpleDateFormat("yyyyMMdd_HHmmss")
                val fname =  "resize_${format.format(Date())}.jpg"
                val result_file = File(context.filesDir, fname)
                val out = FileOutputStream(result_file)
                val saved = try{
                    // A compress failure discards the file and returns null.
                    result.compress(compressFormat, qvalue, out)
                }catch (e:Exception){ false }
                out.close()
                // A failed compress deletes the partly written file so no broken JPEG is left
                // behind.
                if (!saved) {
                    result_file.delete()
                    return null
                }
                return result_file
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    override fun onPostExecute(result: File?) {
        if(result != null) {
            try {
                fragment.submitPhoto(result)
            }catch (e:Exception){}
        }else{
            fragment.hideProgress()
        }
        // Runs after both outcomes, re-enabling the take-photo guard in TakePhotoClickListener.
        fragment.hasCaptured = false
    }
}
