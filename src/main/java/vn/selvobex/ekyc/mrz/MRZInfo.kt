/*
 * Parses recognised text into MRZ fields using fixed TD1 column positions. Any input that fails
 * the shape checks yields null rather than an exception.
 */
package vn.selvobex.ekyc.mrz

/** The fields of an ID card's three-line machine-readable zone (ICAO 9303 TD1, 30 characters a line). */
data class MRZInfo(
    val documentNumber: String,
    val personalNumber: String,
    val dateOfBirth: String,
    val gender: String,
    val dateOfExpiry: String,
    val nationality: String,
    val surname: String,
    val givenNames: String,
) {
    companion object {
        /** Null unless [text] holds three 30-character MRZ lines, the first an ID card's. */
        fun parse(text: String): MRZInfo? {
            // Splits on real newlines and also on a literal backslash followed by n, then trims
            // each line.
            val lines = text.split("\\\\n|\\n".toRegex()).map { it.trim() }
            // The first 30-character line that starts with ID anchors the block. Lines before it
            // are ignored.
            val first = lines.indexOfFirst { it.length == 30 && it.startsWith("ID") }
            // Needs two more lines after the anchor. For example, with 6 lines and the anchor at
            // index 4, 4 + 2 = 6 is not below 6, so the result is null.
            if (first < 0 || first + 2 >= lines.size) return null
            val (l1, l2, l3) = lines.subList(first, first + 3)
            if (l2.length != 30 || l3.length != 30) return null
            // Strips the filler character < from both ends, then turns inner fillers into spaces.
            // For example, JOHN<PAUL<<< becomes JOHN PAUL.
            fun field(s: String) = s.trim('<').replace('<', ' ').trim()
            // Splits at the first double filler into surname and given names. If there is no
            // double filler, the given names come out empty.
            val names = l3.split("<<", limit = 2)
            return MRZInfo(
                documentNumber = field(l1.substring(5, 14)),
                personalNumber = l1.substring(15).substringBefore("<"),
                dateOfBirth = l2.substring(0, 6),
                gender = field(l2.substring(7, 8)),
                dateOfExpiry = l2.substring(8, 14),
                nationality = field(l2.substring(15, 18)),
                surname = field(names[0]),
                givenNames = field(names.getOrElse(1) { "" }),
            )
        }
    }
}
