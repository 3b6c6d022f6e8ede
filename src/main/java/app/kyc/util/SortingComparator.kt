/*
 * Orders values in one of three ways chosen by kind, and captured must match that kind. Kind 0
 * sorts a SessionStore's files by their names with the session prefix removed and the part before
 * the first dash passed through te.m_2.z. Kind 1 sorts Rational values so those nearest the
 * captured ratio come first. Any other kind compares zero-terminated byte strings held in a
 * SymbolTable's storage array, located by each SymbolEntry's offset.
 */
package app.kyc.util

import android.util.Rational
import symbols.SymbolEntry
import symbols.SymbolTable
import java.io.File

/**
 * Compares session files, aspect ratios or symbol names, depending on [kind].
 */
class SortingComparator(
    val kind: Int,
    val captured: Any?,
) : Comparator<Any?> {

    override fun compare(p1: Any?, p2: Any?): Int {
        return when (kind) {
            0 -> {
                // Sort key: file name without the session prefix.
                val store = captured as SessionStore
                // Every "sessionId-" occurrence is removed, so session "abc" turns "abc-def-7"
                // into "def-7".
                val actualId1 = (p1 as File).nameWithoutExtension
                    .replace(store.sessionId.toString() + "-", "")
                val separatorPos1 = actualId1.indexOf('-')
                val redactedId1 = if (separatorPos1 >= 0) {
                    // Only "def" goes through te.m_2.z; "-7" is appended unchanged.
                    te.m_2.z(10, actualId1.substring(0, separatorPos1)) + actualId1.substring(separatorPos1)
                } else {
                    te.m_2.z(10, actualId1)
                }
                val actualId2 = (p2 as File).nameWithoutExtension
                    .replace(store.sessionId.toString() + "-", "")
                val separatorPos2 = actualId2.indexOf('-')
                val redactedId2 = if (separatorPos2 >= 0) {
                    te.m_2.z(10, actualId2.substring(0, separatorPos2)) + actualId2.substring(separatorPos2)
                } else {
                    te.m_2.z(10, actualId2)
                }
                if (redactedId1 == redactedId2) {
                    0
                } else if (redactedId1 == null) {
                    -1
                } else if (redactedId2 == null) {
                    1
                } else {
                    redactedId1.compareTo(redactedId2)
                }
            }
            1 -> {
                // Ratios closer to the captured ratio come first.
                val left = p1 as Rational
                val right = p2 as Rational
                val thumbnailRatio = captured as Rational
                val leftValue = left.toFloat()
                val leftTarget = thumbnailRatio.toFloat()
                // The score is the smaller value over the larger, in (0, 1]. For a 4/3 target, 3/2
                // scores 1.333/1.5 ≈ 0.89.
                val leftScore = if (leftValue > leftTarget) leftTarget / leftValue else leftValue / leftTarget
                val rightValue = right.toFloat()
                val rightTarget = thumbnailRatio.toFloat()
                val rightScore = if (rightValue > rightTarget) rightTarget / rightValue else rightValue / rightTarget
                // Arguments are reversed so the higher score sorts first.
                rightScore.compareTo(leftScore)
            }
            else -> {
                // Compares two zero-terminated names stored in the table's byte array.
                val s1 = p1 as SymbolEntry
                val pos1 = s1.offset
                val ml1 = (captured as SymbolTable).storage.array as ByteArray
                val s2 = p2 as SymbolEntry
                val pos2 = s2.offset

                var idx1 = pos1
                var idx2 = pos2
                while (true) {
                    val byte1 = ml1[idx1]
                    val byte2 = ml1[idx2]
                    // The loop ends at the first mismatch or the left terminator; equal names end
                    // together and return 0.
                    if (byte1 == 0L.toByte() || byte1 != byte2) {
                        // Bytes are signed, so the difference follows signed order.
                        return byte1 - byte2
                    }
                    idx1++
                    idx2++
                }
            }
        }
    }
}
