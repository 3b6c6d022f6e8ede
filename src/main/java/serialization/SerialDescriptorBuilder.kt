/*
 * Collects the elements of a serial descriptor in parallel lists. addElement keeps the lists the
 * same length, with one entry per element in insertion order. Each element starts with no
 * annotations and is marked not optional.
 */
package serialization

import java.util.ArrayList
import java.util.HashSet

class SerialDescriptorBuilder(@JvmField val serialName: String) {
    @JvmField
    val names = ArrayList<String>()
    @JvmField
    val nameSet = HashSet<String>()
    @JvmField
    val descriptors = ArrayList<SerialDescriptor>()
    @JvmField
    val annotations = ArrayList<List<Annotation>>()
    @JvmField
    val optionalFlags = ArrayList<Boolean>()

    companion object {
        @JvmStatic
        fun addElement(builder: SerialDescriptorBuilder, name: String, descriptor: SerialDescriptor) {
            // nameSet.add returns false for a repeated name, so a duplicate throws before any list
            // is changed.
            if (!builder.nameSet.add(name))
                throw IllegalArgumentException("Element with name '$name' is already registered in ${builder.serialName}")
            builder.names.add(name)
            builder.descriptors.add(descriptor)
            builder.annotations.add(emptyList())
            builder.optionalFlags.add(false)
        }
    }
}
