/*
 * Reads a MigrationResult from a JSON string by comparing it with each entry's value field in
 * declaration order and returning the first entry that matches.
 */
package com.welsanex.sfvnlibrary.bean.tpbankmigration

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class MigrationResultDeserializer : JsonDeserializer<MigrationResult> {
    override fun deserialize(
        element: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): MigrationResult {
        val migrationResultString = element.asString
        for (migrationResult in MigrationResult.entries) {
            if (migrationResult.value == migrationResultString) {
                return migrationResult
            }
        }
        // Any string that no entry's value equals, including a variant that differs only in case,
        // falls back to UNKNOWN rather than throwing.
        return MigrationResult.UNKNOWN
    }
}
