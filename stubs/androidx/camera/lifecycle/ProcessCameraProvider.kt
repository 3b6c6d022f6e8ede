// Stand-in for CameraX (androidx.camera, not served by the registries here): a plain camera whose
// frames come from an image file a person gives, named by the system property "camera.image".
package androidx.camera.lifecycle

import android.content.Context
import android.graphics.BitmapFactory
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class ProcessCameraProvider private constructor() {

    private val bound = CopyOnWriteArrayList<Pair<LifecycleOwner, UseCase>>()
    private var frames: ScheduledExecutorService? = null

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase?): Camera {
        for (useCase in useCases.filterNotNull()) {
            // A use case that is already bound stays with its first owner and raises no error,
            // unlike CameraX, which throws IllegalStateException when it is bound to another
            // lifecycle.
            if (bound.none { it.second === useCase }) bound.add(owner to useCase)
        }
        startFrames()
        // Any selector gets a camera here, while CameraX throws IllegalArgumentException when no
        // camera matches.
        return Camera(CameraInfo(selector.lensFacing), CameraControl())
    }

    fun unbind(vararg useCases: UseCase) {
        bound.removeAll { pair -> useCases.any { it === pair.second } }
    }

    fun unbindAll() {
        bound.clear()
    }

    @Synchronized
    private fun startFrames() {
        if (frames != null) return
        frames = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "camera-stand-in").apply { isDaemon = true } }
            .also { it.scheduleWithFixedDelay({ deliverFrame() }, 0L, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS) }
    }

    private fun deliverFrame() {
        if (bound.isEmpty()) return
        val path = System.getProperty("camera.image")?.takeIf { it.isNotBlank() } ?: return
        val frame = java.io.File(path).takeIf { it.isFile }?.inputStream()?.use { BitmapFactory.decodeStream(it) } ?: return
        for ((owner, useCase) in bound) {
            if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                useCase.onFrame(frame)
            }
        }
    }

    /** The provider arrives at once: the stand-in camera needs no opening. */
    class ProviderFuture internal constructor(private val provider: ProcessCameraProvider) {
        fun addListener(listener: Runnable, executor: Executor) {
            executor.execute(listener)
        }

        fun get(): ProcessCameraProvider = provider
    }

    companion object {
        private const val FRAME_INTERVAL_MS = 500L
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ProviderFuture = ProviderFuture(instance)
    }
}
