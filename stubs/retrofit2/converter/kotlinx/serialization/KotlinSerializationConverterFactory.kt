// Temporary stand-in for com.squareup.retrofit2:converter-kotlinx-serialization:2.11.0 (served on Maven
// Central, not yet in pom.xml): the one call the code makes, Json.asConverterFactory(MediaType).
// Delete this file when the real artifact is added.
package retrofit2.converter.kotlinx.serialization

import java.lang.reflect.Type
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

@JvmName("create")
fun Json.asConverterFactory(contentType: MediaType): Converter.Factory {
    val json = this
    return object : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> {
            @Suppress("UNCHECKED_CAST")
            val loader = json.serializersModule.serializer(type) as KSerializer<Any?>
            return Converter<ResponseBody, Any?> { body -> json.decodeFromString(loader, body.string()) }
        }

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<*, RequestBody> {
            @Suppress("UNCHECKED_CAST")
            val saver = json.serializersModule.serializer(type) as KSerializer<Any?>
            return Converter<Any?, RequestBody> { value -> json.encodeToString(saver, value).toRequestBody(contentType) }
        }
    }
}
