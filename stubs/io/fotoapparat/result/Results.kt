/*
 * Stand-in for io.fotoapparat.result.PhotoResult and PendingResult (Fotoapparat is not served
 * here). The stand-in camera's picture is an image file; saving copies its bytes.
 */
package io.fotoapparat.result

import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.concurrent.Executors

class PhotoResult(private val source: File?) {
    /**
     * Copies the picture to file off the main thread; the result is null when there was no
     * picture or the copy failed.
     */
    fun saveToFile(file: File): PendingResult<Unit> = PendingResult {
        val picture = source ?: throw IllegalStateException("No picture was taken")
        picture.copyTo(file, overwrite = true)
        Unit
    }
}

class PendingResult<T>(private val work: () -> T) {
    /**
     * Runs the work on a background thread and hands its result, or null on failure, to callback
     * on the main thread.
     */
    fun whenAvailable(callback: (T?) -> Unit) {
        val main = Handler(Looper.getMainLooper())
        executor.execute {
            val result = try {
                work()
            } catch (e: Exception) {
                null
            }
            main.post { callback(result) }
        }
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
    }
}
