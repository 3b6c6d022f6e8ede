/*
 * Encodes and decodes JsonObjectValue as a map of string keys to JsonValueSerializer values. Each
 * direction passes its encoder or decoder to JsonCodecChecks before any map work.
 */
package serialization2

import app.analytics.JsonCodecChecks
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
object JsonObjectSerializer : KSerializer<JsonObjectValue> {
    override val descriptor: SerialDescriptor = JsonObjectDescriptor
    override fun deserialize(decoder: Decoder): JsonObjectValue {
        JsonCodecChecks.verifyDecoder(decoder)
        // The decoded map is wrapped in a new JsonObjectValue.
        return JsonObjectValue(MapSerializer(String.serializer(), JsonValueSerializer).deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: JsonObjectValue) {
        JsonCodecChecks.verifyEncoder(encoder)
        // The value is handed directly to the map serializer with no copy.
        MapSerializer(String.serializer(), JsonValueSerializer).serialize(encoder, value)
    }
}
