/*
 * ObjectBox entity that pairs a fixed string key with a string value that can be replaced.
 */
package com.welsanex.sfvnlibrary.database

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class KeyValue(
    @Id var id: Long = 0,
    val key: String,
    var value: String
)
