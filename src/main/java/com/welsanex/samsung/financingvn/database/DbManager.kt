/*
 * Stores string values under string keys in an ObjectBox KeyValue box, with Gson on top to save
 * and load whole objects as JSON. Writes go through the string setDbKeyValue, which inserts,
 * updates or deletes a row, and reads go through getDbKey. Prefix queries support bulk lookup and
 * deletion. The clear routines wipe stored keys, except OTP start dates, and empty the
 * Notification box. Every call needs ObjectBox.init to have run first.
 */
package com.welsanex.samsung.financingvn.database

import android.app.Notification

import com.google.gson.Gson

import io.objectbox.query.QueryBuilder

import java.lang.reflect.Type

object DbManager {

    /**
     * Upserts by exact, case-sensitive key. A null value deletes the existing row instead, and
     * only the first matching row is touched.
     */
    fun setDbKeyValue(key: String, value: String?) {
        val box = ObjectBox.boxStore.boxFor(KeyValue::class.java)
        val row = box.query().equal(KeyValue_.key, key, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().findFirst()
        if (row != null) {
            if (value != null) {
                row.value = value
                box.put(row)
            } else {
                box.remove(row.id)
            }
        } else if (value != null) {
            box.put(KeyValue(key = key, value = value))
        }
    }

    fun getDbKey(key: String): String? {
        val box = ObjectBox.boxStore.boxFor(KeyValue::class.java)
        val row = box.query().equal(KeyValue_.key, key, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().findFirst()
        return row?.value
    }

    fun setDbKeyValue(key: String, objectValue: Any?) {
        val value = objectValue?.let {
            Gson().toJson(it)
        }
        setDbKeyValue(key, value)
    }

    fun <T> getDbKeyObject(key: String, typeOf: Type): T? {
        var value = getDbKey(key)
        if (value == null) {
            // A missing key yields a default instead of null for these types, so a Boolean reads
            // as false and an Int or Long reads as 0.
            value = if (typeOf == Boolean::class.java) {
                "false"
            } else if (typeOf == Int::class.java || typeOf == Long::class.java) {
                "0"
            } else {
                null
            }
        }
        return value?.let { Gson().fromJson(value, typeOf) as T}
    }

    fun findKeys(key: String): List<KeyValue> {
        val box = ObjectBox.boxStore.boxFor(KeyValue::class.java)
        return box.query().startsWith(KeyValue_.key, key, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().find()
    }

    fun deleteKeyStartWith(key: String) {
        val box = ObjectBox.boxStore.boxFor(KeyValue::class.java)
        val keyValuesToRemove = box.query().startsWith(KeyValue_.key, key, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().find()
        if (!keyValuesToRemove.isEmpty()) {
            box.remove(keyValuesToRemove)
        }
    }

    fun deleteKey(key: String) {
        // The cast picks the String overload, so null passes straight through and removes the row
        // rather than going to Gson.
        setDbKeyValue(key, null as String?)
    }

    fun deleteKeys() {
        // Any exception is swallowed, and if clearKeys throws, clearNotifications is skipped.
        try {
            clearKeys()
            clearNotifications()
        } catch (e: Exception) {
        }
    }

    fun clearKeys() {
        val dontClear: MutableList<String> = ArrayList()
        val box = ObjectBox.boxStore.boxFor(KeyValue::class.java)
        val queryBuilder = box.query()
        for (key in dontClear) {
            queryBuilder.notEqual(KeyValue_.key, key, QueryBuilder.StringOrder.CASE_SENSITIVE)
        }
        // OTP start dates are kept across a clear
        queryBuilder.build().find().filter { !it.key!!.startsWith("setOtpStartDate_") }.let {
            box.remove(it)
        }
    }

    fun clearNotifications() {
        val box = ObjectBox.boxStore.boxFor(Notification::class.java)
        box.removeAll()
    }
}
