/*
 * Writes strings as quoted JSON literals using a lookup table indexed by character code.
 * Characters below 0x20, the quote and the backslash map to escape sequences. Runs of characters
 * that need no escaping are copied in bulk between escapes.
 */
package json

/** Escapes strings into strict JSON string literals. */
object JsonEscaper {
  @JvmField
  val escapeTable: Array<String?> =
    Array(0x5D) { index ->
      if (index < 0x20) {
        "\\u%04x".format(index)
      } else {
        null
      }
    }

  @JvmField
  val escapeCodes = ByteArray(0x5D)

  init {
    escapeTable['"'.code] = "\\\""
    escapeTable['\\'.code] = "\\\\"
    escapeTable['\t'.code] = "\\t"
    escapeTable['\b'.code] = "\\b"
    escapeTable['\n'.code] = "\\n"
    escapeTable['\r'.code] = "\\r"
    escapeTable[12] = "\\f"

    repeat(0x20) { code -> escapeCodes[code] = 1 }
    escapeCodes['"'.code] = '"'.code.toByte()
    escapeCodes['\\'.code] = '\\'.code.toByte()
    escapeCodes['\t'.code] = 't'.code.toByte()
    escapeCodes['\b'.code] = 'b'.code.toByte()
    escapeCodes['\n'.code] = 'n'.code.toByte()
    escapeCodes['\r'.code] = 'r'.code.toByte()
    escapeCodes[12] = 'f'.code.toByte()
  }

  @JvmStatic
  fun appendQuoted(builder: StringBuilder, value: String) {
    builder.append('"')
    var copyStart = 0
    // For "a\"b", the loop appends "a", then \", and moves copyStart to 2. Characters at or above
    // 0x5D get null from getOrNull and pass through unchanged.
    value.forEachIndexed { index, current ->
      val escaped = escapeTable.getOrNull(current.code)
      if (escaped != null) {
        builder.append(value, copyStart, index)
        builder.append(escaped)
        copyStart = index + 1
      }
    }

    // copyStart stays 0 only when nothing was escaped, so the whole value is appended in one call.
    if (copyStart != 0) {
      builder.append(value, copyStart, value.length)
    } else {
      builder.append(value)
    }

    builder.append('"')
  }

  /**
   * Uses only the low four bits, so 0x1A gives 'a'.
   */
  @JvmStatic
  fun hexDigit(value: Int): Char =
    ("0123456789abcdef"[value and 0xF])
}
