package app.analytics

import buffer.Buffer2
import java.io.EOFException

// Looks at up to 16 code points of the first 64 bytes; control characters other than whitespace mean binary data.
fun Buffer2.isPrintableText(): Boolean = try {
    val prefix = Buffer2()
    // Caps the copy at 64 bytes, so only a short prefix is scanned.
    val fetch = if (this.size > 64) 64L else this.size
    this.copyTo(prefix, 0L, fetch)
    var idx = 0
    var continuePeek = true
    // An empty buffer is reported as text.
    while (idx < 16 && continuePeek && !prefix.exhausted()) {
        val cp = prefix.readUtf8CodePoint()
        if (Character.isISOControl(cp) && !Character.isWhitespace(cp)) {
            continuePeek = false
        }
        idx++
    }
    continuePeek
} catch (e: EOFException) {
    false
}
