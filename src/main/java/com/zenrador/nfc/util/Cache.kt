package com.zenrador.nfc.util

import com.google.gson.Gson
import com.zenrador.nfc.sdk.nfc.stepNfc.model.DataVerifyObject

/**
 * The last chip read's data groups, kept for the result post.
 */
class Cache {
    companion object {
        /** The data groups as JSON, set only by a successful read. */
        var jsonNfc: String? = null
        private var jsonNfcObject: DataVerifyObject? = null

        fun setJsonNfcObject(data: DataVerifyObject) {
            jsonNfcObject = data
        }

        /** The data groups of the last read, successful or not, as the JSON the backend takes. */
        fun getJsonNfcObject(): String? = jsonNfcObject?.let { Gson().toJson(it) }
    }
}
