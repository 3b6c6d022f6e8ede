/*
 * Keeps string values by key in an ObjectBox box of KeyValue entities reached through
 * BoxStoreHolder.boxStore, and layers Gson JSON on top for typed values. Reads and writes look up
 * the first entity whose key matches case-sensitively, and putString updates, inserts or deletes
 * that entity. The KeyValueStore object forwards its members to these top-level functions.
 */
package app.analytics

import com.google.gson.Gson
import com.welsanex.sfvnlibrary.database.KeyValue
import com.welsanex.sfvnlibrary.database.KeyValue_
import io.objectbox.query.QueryBuilder

// Removes every stored entry except the OTP start dates.
fun clearNonOtpEntries() {
    val box = BoxStoreHolder.boxStore.boxFor(KeyValue::class.java)
    val ctypeQuery = box.query().build()
    val all = ctypeQuery.find()
    val oto = ArrayList<KeyValue>()
    for (pair in all) {
        // Entries whose key starts with this prefix are kept, and every other entry is gathered
        // for removal.
        if (!pair.key.startsWith("setOtpStartDate_")) {
            oto.add(pair)
        }
    }
    if (oto.isNotEmpty()) {
        box.remove(oto)
    }
}

fun getString(key: String): String? {
    val b = BoxStoreHolder.boxStore.boxFor(KeyValue::class.java).query()
    b.equal(KeyValue_.key, key, QueryBuilder.StringOrder.CASE_SENSITIVE)
    // Only the first match is used, so any later duplicates of a key are ignored on read.
    var kv = b.build().findFirst()
    var result: String? = null
    if (kv != null) {
        result = kv.value
    }
    return result
}

// Missing primitive booleans and numbers fall back to their JSON defaults.
fun Class<*>.getValue(key: String): Any? = getString(key).let {
    // Example: Int::class.javaPrimitiveType with no stored entry yields "0", which Gson parses to
    // 0, while a boxed Integer class or any other class yields null.
    if (it == null) {
        when (this) {
            Boolean::class.javaPrimitiveType ->
                "false"

            Int::class.javaPrimitiveType, Long::class.javaPrimitiveType ->
                "0"

            else -> null
        }
    } else it
}?.let {
    Gson().fromJson(
        it, this
    )
}

/**
 * A null value is passed through as null, so putString deletes the entry instead of storing JSON
 * null.
 */
fun putValue(value: Any?, key: String) =
    putString(key, value?.let(Gson()::toJson))

// A null value removes the entry.
fun putString(key: String, value: String?) {
    val box = BoxStoreHolder.boxStore.boxFor(KeyValue::class.java)
    val q = box.query()
    q.equal(KeyValue_.key, key, QueryBuilder.StringOrder.CASE_SENSITIVE)
    val pair = q.build().findFirst()
    // The found entity is reused, so an update keeps its id rather than adding a second entity for
    // the key.
    if (pair != null) {
        if (value != null) {
            pair.value = value
            box.put(pair)
        } else {
            val id = pair.id
            box.remove(id)
        }
    } else if (value != null) {
        box.put(KeyValue(key = key, value = value))
    }
}

/**
 * The store as its callers use it; each member runs the function of the same name above.
 */
object KeyValueStore {
    fun clearNonOtpEntries() = app.analytics.clearNonOtpEntries()

    fun getString(key: String): String? = app.analytics.getString(key)

    fun putString(key: String, value: String?) = app.analytics.putString(key, value)

    fun putValue(value: Any?, key: String) = app.analytics.putValue(value, key)

    fun put(value: Any?, key: String) = app.analytics.putValue(value, key)

    fun put(key: String, value: String?) = app.analytics.putString(key, value)

    fun getValue(type: Class<*>, key: String): Any? = type.getValue(key)

    fun read(type: Class<*>, key: String): Any? = type.getValue(key)

    /**
     * Because T is erased, the cast is not checked inside this method.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>, key: String): T? = type.getValue(key) as T?
}
