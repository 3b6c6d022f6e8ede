/*
 * Describes a JSON object as a map of string keys to JsonValueSerializer values under the
 * JsonObject serial name. Kind, nullability, annotations and per-element lookups are delegated to
 * that map's descriptor, so formats encode it like a map.
 */
package serialization2

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

@OptIn(ExperimentalSerializationApi::class)
object JsonObjectDescriptor : SerialDescriptor {
    private val delegate = MapSerializer(String.serializer(), JsonValueSerializer).descriptor

    override val serialName: String = "kotlinx.serialization.json.JsonObject"
    override val isNullable: Boolean get() = delegate.isNullable
    override val kind: SerialKind get() = delegate.kind
    /**
     * A map descriptor has a key element and a value element, so the count is fixed at two.
     */
    override val elementsCount: Int = 2
    /**
     * Element names are their indices as text, for example 0 gives "0".
     */
    override fun getElementName(index: Int): String = index.toString()
    override val annotations: List<Annotation> get() = delegate.annotations
    override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)
    override fun getElementAnnotations(index: Int): List<Annotation> = delegate.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int): SerialDescriptor = delegate.getElementDescriptor(index)
    override val isInline: Boolean get() = delegate.isInline
    override fun isElementOptional(index: Int): Boolean {
        return delegate.isElementOptional(index)
    }

}
