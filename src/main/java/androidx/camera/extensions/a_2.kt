/*
 * Builds one shared a_2 on the first request and caches it in b. All of this work runs while
 * holding the lock object a, so concurrent callers get the same instance.
 */
package androidx.camera.extensions

import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Build

class a_2 {
    companion object {
        @JvmField
        val a = Any()
        @JvmField
        var b: a_2? = null

        @JvmStatic
        fun a(future: z.q_2, context: Context): a_2 {
            synchronized(a) {
                b?.let { return it }
                val manager = a_2()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val cameraManager: CameraManager = context.getSystemService(CameraManager::class.java)
                    val sizeMap = mutableMapOf<Any, Any>()
                    val previewMap = mutableMapOf<Any, Any>()
                    val extensionMap = mutableMapOf<Any, Any>()
                }

                // Runs only on the call that creates the instance, before it is stored in b. Later
                // calls return early at the cached check.
                future.a()
                b = manager
                return manager
            }
        }
    }
}
