/*
 * Holds one shared Json configuration plus extension functions that encode by reified type and
 * decode by KClass.
 */
package vn.renrirex.ekyc.common.utils

import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

object JsonUtil {
    /**
     * On decode it ignores unknown keys and accepts lenient syntax, such as unquoted strings. On
     * encode it writes properties even when they hold their default values.
     */
    val default: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        isLenient = true
    }
}

inline fun <reified T> Json.toJson(value: T): String = encodeToString(serializer<T>(), value)

/**
 * Finds the serializer from a KClass at runtime, so T need not be reified. That lookup is an
 * internal API, hence the opt-in.
 */
@OptIn(InternalSerializationApi::class)
fun <T : Any> Json.fromJson(string: String, kClass: KClass<T>): T =
    decodeFromString(kClass.serializer(), string)
