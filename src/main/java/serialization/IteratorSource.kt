package serialization

import c2.y0_2
import lf.u_2

/**
 * Iterable whose iterator depends on [kind]: kinds 0 and 1 wrap [source] directly, any other kind
 * pairs the values produced by the [source] function with their indices.
 */
class IteratorSource(@JvmField val kind: Int, @JvmField val source: Any) : Iterable<Any?> {
    private fun wrappedIterator() : Iterator<Any?> {
        return y0_2(source as u_2)
    }
    private fun delegatedIterator() : Iterator<Any?> {
        return te.b_2(source as ie.g_2)
    }
    @Suppress("UNCHECKED_CAST")
    private fun indexedIterator(): Iterator<Any?> {
        // The function is invoked on every iterator() call, so each pass starts again at index 0.
        return (source as () -> Iterator<Any?>).invoke().withIndex()
    }

    /**
     * Any kind other than 0 or 1 takes the indexed path. A source of the wrong type fails with
     * ClassCastException only here, not at construction.
     */
    override fun iterator(): Iterator<Any?> {
        return when(kind) {
            0 -> { wrappedIterator() }
            1 -> { delegatedIterator() }
            else -> {  indexedIterator() }
        }
    }
}
