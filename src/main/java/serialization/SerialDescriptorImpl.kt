/*
 * Provides a fixed descriptor made from a SerialDescriptorBuilder. The constructor copies the
 * builder's parallel lists into arrays indexed by element position and builds a map from name to
 * index. Equality compares the serial name, the type arguments, the element count, and each
 * element descriptor's serial name and kind. The hash is computed lazily once and covers only the
 * serial name and type arguments, which equal descriptors share, so they share a hash.
 */
package serialization

import java.util.HashSet
import lf.j
import lf.t0_2
import app.analytics.j8_2

internal class SerialDescriptorImpl(
    @JvmField
    val serialName: String,
    @JvmField
    val kind: j8_2,
    @JvmField
    val elementsCount: Int,
    typeParameters: List<SerialDescriptor>,
    builder: SerialDescriptorBuilder
) : SerialDescriptor, j {
    @JvmField
    val nameSet: HashSet<String> = builder.names.toHashSet()
    @JvmField
    val elementNames: Array<String> = builder.names.toTypedArray()
    @JvmField
    val elementDescriptors: Array<SerialDescriptor> = t0_2.c(builder.descriptors)
    @JvmField
    val elementAnnotations: Array<List<Annotation>> = builder.annotations.toTypedArray()
    @JvmField
    val elementOptional: BooleanArray = builder.optionalFlags.toBooleanArray()
    /**
     * Names are unique because the builder rejects duplicates, so each name maps to exactly one
     * position.
     */
    @JvmField
    val indexByName: Map<String, Int> = elementNames.withIndex().map { it.value to it.index }.toMap()
    @JvmField
    val typeArgs: Array<SerialDescriptor> = t0_2.c(typeParameters)
    @JvmField
    val hashLazy: Lazy<Int> = lazy {
        // With no type arguments contentHashCode of the empty array is 1, so the hash is 31 *
        // serialName.hashCode() + 1.
        31 * serialName.hashCode() + typeArgs.contentHashCode()
    }

    override fun getSerialName(): String = serialName
    override fun getElementNames(): Set<String> = nameSet
    override fun isNullable(): Boolean = false
    override fun getKind(): j8_2 = kind
    override fun getElementsCount(): Int = elementsCount
    override fun getElementName(index: Int): String = elementNames[index]
    // -3 marks a name that has no element
    override fun getElementIndex(name: String): Int = indexByName[name] ?: -3
    override fun getAnnotations(): List<Annotation> = emptyList()
    override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index]
    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]
    override fun isInline(): Boolean = false
    override fun isElementOptional(index: Int): Boolean = elementOptional[index]

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another SerialDescriptorImpl can be equal, and any other SerialDescriptor
        // implementation compares unequal.
        if (other is SerialDescriptorImpl) {
            val otherSerialName = other.getSerialName()
            if (this.serialName == otherSerialName && other.typeArgs.contentEquals(typeArgs)) {
                val otherElementsCount = other.getElementsCount()
                val elementsCount = this.getElementsCount()
                when {
                    elementsCount != otherElementsCount -> return false
                    else -> {
                        // Only each child's serial name and kind are compared; element names,
                        // annotations, optional flags and the children's own elements are ignored.
                        for (i in 0 until elementsCount) {
                            val dInd = elementDescriptors[i].getSerialName()
                            val iInd = elementDescriptors[i].getKind()
                            val idSerialName = other.getElementDescriptor(i).getSerialName()
                            val idKind = other.getElementDescriptor(i).getKind()
                            if (!(dInd == idSerialName && iInd == idKind))
                                return false
                        }
                    }
                }
                return true;

            }
            return false;


        }
        return false;

    }

    override fun hashCode(): Int = hashLazy.value

    override fun toString(): String =
            (0 until elementsCount).joinToString(", ", "$serialName(", ")") { elementDescriptors[it].getSerialName() }
}
