/*
 * Hashes the string's UTF-8 bytes with MD5 into 32 lowercase hex digits, restoring leading zeros
 * that BigInteger drops.
 */
package vn.renrirex.ekyc.api.crypto

import java.math.BigInteger
import java.security.MessageDigest

fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    val digest = md.digest(this.toByteArray())
    return BigInteger(1, digest).toString(16).padStart(32, '0')
}
