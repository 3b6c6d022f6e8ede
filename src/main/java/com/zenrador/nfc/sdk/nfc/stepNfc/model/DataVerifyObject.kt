package com.zenrador.nfc.sdk.nfc.stepNfc.model

/**
 * The chip's security object (SOD) and data groups 1 to 16, each in Base64 ("" when the chip has
 * none), as the backend verifies them.
 */
class DataVerifyObject(
    val sod: String, val dg1: String, val dg2: String, val dg3: String, val dg4: String,
    val dg5: String, val dg6: String, val dg7: String, val dg8: String, val dg9: String,
    val dg10: String, val dg11: String, val dg12: String, val dg13: String, val dg14: String,
    val dg15: String, val dg16: String
)
