/*
 * Maps integer NFC status codes to named states and groups some of them as still loading.
 */
package com.welsanex.sfvnlibrary.bean

enum class UserNfcStatus(val value : Int) {
    UNKNOWN(-1), INITIAL(0), IN_PROGRESS(1), HAVE_NFC(2), FAILED(3), DONT_HAVE_NFC(4), FAILED_MAX_ATTEMPT(5);

    companion object {
        /**
         * Returns the entry whose value matches. Null or an unlisted code such as 7 falls back to
         * UNKNOWN.
         */
        fun fromValue(integer: Int?): UserNfcStatus = entries.firstOrNull { integer != null && it.value == integer } ?: UNKNOWN

        /**
         * Returns false only for HAVE_NFC and FAILED; every other entry counts as loading.
         */
        fun isLoading(userNfcStatus: UserNfcStatus): Boolean{
            return userNfcStatus == UNKNOWN ||
                    userNfcStatus == INITIAL ||
                    userNfcStatus == IN_PROGRESS ||
                    userNfcStatus == UserNfcStatus.DONT_HAVE_NFC ||
                    userNfcStatus == UserNfcStatus.FAILED_MAX_ATTEMPT
        }
    }
}
