/*
 * Wraps the file that a captured photo was written to.
 */
package vn.renrirex.ekyc.core.camera

import java.io.File

data class PhotoResult(val file: File)
