/*
 * Copies a stream in 8192-byte chunks and builds on that to read a whole file into a byte array.
 */
package app.analytics

import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream

fun InputStream.copyStream(input: OutputStream) {
    val data = ByteArray(8192)
    var read = read(data)
    // A read of zero bytes keeps looping, and only -1 at end of stream stops it.
    while (read >= 0) {
        input.write(data, 0, read)
        read = read(data)
    }
}

fun FileInputStream.readAllBytes(): ByteArray {
    val input = ByteArrayOutputStream(Math.max(8192, available()))
    copyStream(input)
    return input.toByteArray()
}
