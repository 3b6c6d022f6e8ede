/*
 * Formats bytes as lowercase hex, two digits each, read as unsigned.
 */
package vn.renrirex.ekyc.common.extension

@OptIn(ExperimentalUnsignedTypes::class)
fun ByteArray.toHex2(): String =
    asUByteArray().joinToString("") { it.toString(16).padStart(2, '0') }
