package app.idcard

import android.graphics.Bitmap
import android.os.AsyncTask
import app.kyc2.CustomRequestManager
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Resizes and re-saves the captured photo off the main thread, then submits it.
 */
internal class ImageResizeTask(val fragment: IdCardFragment) :
    AsyncTask<ImageResizeRequest, Void?, File?>() {

    override fun doInBackground(vararg requests: ImageResizeRequest?): File? {
        // Only the first request is used. A null request returns null, which makes onPostExecute
        // hide the progress.
        val task = requests[0] ?: return null
        val context = task.activity
        var size = task.size
        val qvalue = task.quality
        val saveFile = task.sourceFile
        val rotation = task.rotation
        val requestOptions = z5.f_2().t(size,size).c() as z5.f_2

        val compressFormat = Bitmap.CompressFormat.JPEG
        val downsampledOptions = (requestOptions.k() as z5.f_2).l(qvalue).h(q5.n_2.c) as z5.f_2
        downsampledOptions.E(Rotate180Transformation(context, rotation))

        ((com.bumptech.glide.c_2.c(context.applicationContext) as CustomRequestManager).asCustomBuilder()
            .load(saveFile.path)).applyOptions(downsampledOptions).let { glideRequest ->
            val futureTask = z5.e_2<Bitmap>(size, size)
            glideRequest.M(futureTask, futureTask, glideRequest, d6.g_2.b)
            try {
                // Blocks until Glide delivers the bitmap. This is acceptable only because
                // doInBackground runs off the main thread.
                val result = futureTask.get()
                // Save the file
                val format = SimpleDateFormat("yyyyMMdd_HHmmss")
                val fname =  "resize_${format.format(Date())}.jpg"
                val result_file = File(context.filesDir, fname)
                val out = FileOutputStream(result_file)
                try{
                    // A compress failure is swallowed and the file is still returned.
                    result.compress(compressFormat, qvalue, out)
                }catch (e:Exception){}
                out.close()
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
        // Reset on both outcomes, so the take-photo button works again.
        fragment.hasCaptured = false
    }
}
