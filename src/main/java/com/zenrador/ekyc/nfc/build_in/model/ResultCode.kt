package com.zenrador.ekyc.nfc.build_in.model

/**
 * Outcome codes of a chip read.
 */
enum class ResultCode {
    SUCCESS,
    SUCCESS_WITH_WARNING,
    UNKNOWN,
    WRONG_CCCDID,
    CANNOT_OPEN_DEVICE,
    CARD_NOT_FOUND,
    CARD_LOST_CONNECTION
}
