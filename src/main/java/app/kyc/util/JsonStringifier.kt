package app.kyc.util

import org.json.JSONObject

/**
 * Serializes a [JSONObject] to a string without NUL characters.
 */
object JsonStringifier : Function1<JSONObject, String> {

    override fun invoke(it: JSONObject): String {
        // Every NUL character is removed from the serialized text.
        return it.toString().replace("\u0000", "")
    }
}
