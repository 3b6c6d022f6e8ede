package viewmodel.creation

import viewmodel.creation.CreationExtras.Key

/**
 * Concrete implementation of [CreationExtras] that can hold any data in a map.
 *
 * @param initialExtras Initial data, may be empty
 */
class MutableCreationExtras(initialExtras: Map<Key<*>, Any?>) : CreationExtras() {

    /**
     * Copy all the data from [CreationExtras] into this instance
     *
     * @param initialExtras Source of the data
     */
    @JvmOverloads
    constructor(initialExtras: CreationExtras = CreationExtras.EmptyCreationExtras) : this(
        initialExtras.extras
    )

    init {
        // Copies the entries into this instance's own map, so later set calls leave the source
        // untouched.
        extras += initialExtras
    }

    override operator fun <T> get(key: Key<T>): T? {
        // Holds for values stored through set, which ties each value to its key's T.
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T?
    }

    /**
     * Puts the new value into this [MutableCreationExtras] if it is absent, otherwise the
     * previous value is overwritten.
     *
     * @param t Value which will be added to the map
     */
    operator fun <T> set(key: Key<T>, t: T) {
        extras[key] = t
    }
}
