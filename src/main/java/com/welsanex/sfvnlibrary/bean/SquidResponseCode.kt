/*
 * Names the numeric check response codes; fromValue returns null when no entry matches, including
 * for null.
 */
package com.welsanex.sfvnlibrary.bean

enum class SquidResponseCode(val value: Int) {
    OldIdCard(1),
    BadQuality(2),
    Screenshoot(3),
    WrongSide(7),
    MrzFailed(8),
    MrzFraud(9);

    companion object {
        fun fromValue(value: Int?) = entries.firstOrNull { it.value == value }
    }

}
