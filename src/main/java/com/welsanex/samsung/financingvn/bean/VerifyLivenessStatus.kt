/*
 * Groups the three verify status strings valid, pending and invalid as constants.
 */
package com.welsanex.samsung.financingvn.bean

object VerifyLivenessStatus {
    val VALID = "valid"
    val PENDING = "pending"
    val INVALID = "invalid"
}
