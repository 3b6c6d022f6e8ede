/*
 * Describes where takePicture should write a photo; the only kind is a file.
 */
package vn.renrirex.ekyc.core.camera

import java.io.File

sealed interface PhotoTarget {
    data class FileTarget(val file: File) : PhotoTarget
}
