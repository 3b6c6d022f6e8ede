/*
 * Stand-in for io.fotoapparat.exception.camera.CameraException (Fotoapparat is not served here).
 */
package io.fotoapparat.exception.camera

class CameraException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
