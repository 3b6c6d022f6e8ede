/*
 * Liveness modes, each with server type names and a tracking name.
 */
package com.welsanex.samsung.financingvn.liveness

enum class LivenessType(
    val fServerType: String,
    val kServerType: String,
    val trackType: String
) {
    Still("still", "still_o", "still")
}
