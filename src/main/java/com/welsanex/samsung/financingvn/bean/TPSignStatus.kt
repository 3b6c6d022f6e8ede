/*
 * Maps each sign status to a fixed int, from -1 for UNKNOWN through 6 for REJECTED.
 */
package com.welsanex.samsung.financingvn.bean

enum class TPSignStatus(val value: Int) {
    UNKNOWN(value = -1),
    INITIAL(value = 0),
    IN_PROGRESS(value = 1),
    SUCCESS(value = 2),
    FAILED(value = 3),
    ALLOW(value = 4),
    MAX_REACHED(value = 5),
    REJECTED(value = 6)
}
