package com.welsanex.sfvnlibrary.bean.tpbankmigration

/**
 * The bank migration's outcome; MigrationResultDeserializer maps the JSON string [value] to it.
 */
enum class MigrationResult(val value: String) {
    INITIALIZED("INITIALIZED"),
    IN_PROGRESS("IN_PROGRESS"),
    APPROVED("APPROVED"),
    REJECTED("REJECTED"),
    UNKNOWN("UNKNOWN")
}
