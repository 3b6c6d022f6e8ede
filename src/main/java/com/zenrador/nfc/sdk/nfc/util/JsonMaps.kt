package com.zenrador.nfc.sdk.nfc.util

import org.json.JSONObject

/**
 * The object's members as a map: numbers stay as JSONObject parsed them (Int where they fit),
 * nested objects become maps and JSON null becomes null.
 */
fun JSONObject.toMap(): Map<String, Any?> = keys().asSequence().associateWith { key ->
    when (val value = get(key)) {
        is JSONObject -> value.toMap()
        JSONObject.NULL -> null
        else -> value
    }
}
