/*
 * ObjectBox entity that stores configuration strings by key. Its companion exposes type names
 * through getters and holds shared lang and localization values that any caller can read or
 * replace.
 */
package com.welsanex.sfvnlibrary.util

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import org.json.JSONObject

@Entity
class ConfigurationsDb(
    @Id var id: Long = 0,
    val key: String,
    var value: String

){
    companion object {
        private var TYPE_DEFAULT = "default"
        private var TYPE_APPLICATIONS = "applications"
        private var TYPE_LOAN = "loan"
        private var TYPE_SHOPEE = "shopatshopee"

        /**
         * Shared across the whole process rather than per instance, and null until some caller
         * assigns it.
         */
        var lang: String? = null
        var localization: JSONObject? = null

        fun getTypeDefault(): String {
            return TYPE_DEFAULT
        }

        fun getTypeApplications(): String {
            return TYPE_APPLICATIONS
        }

        fun getTypeLoan(): String {
            return TYPE_LOAN
        }
    }
}
