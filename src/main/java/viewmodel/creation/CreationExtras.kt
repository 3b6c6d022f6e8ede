package viewmodel.creation

/**
 * A [MutableMap]-like class that holds extra information to create a `ViewModel`.
 */
abstract class CreationExtras {
    /**
     * Set of inputs passed as a part of [CreationExtras] in
     * calls to create a [ViewModel][androidx.lifecycle.ViewModel]
     */
    interface Key<T>

    internal val extras: MutableMap<Key<*>, Any?> = mutableMapOf<Key<*>, Any?>()

    /**
     * Returns the value associated with the given [key], or `null` if
     * there is no element with this key.
     */
    public abstract operator fun <T> get(key: Key<T>): T?

    override fun equals(other: Any?): Boolean {
        /**
         * Equal when the stored entries match, whatever the concrete subclass.
         */
        return other is CreationExtras && extras == other.extras
    }

    override fun hashCode(): Int {
        return extras.hashCode()
    }

    override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }

    /**
     * Shared instance whose get returns null for every key.
     */
    internal object EmptyCreationExtras : CreationExtras() {
        override fun <T> get(key: Key<T>): T? {
            return null
        }
    }

    /**
     * Each Key() call makes a new anonymous object, so keys match by identity only; two calls for
     * the same T give different keys.
     */
    public companion object {
        /**
         * Creates a new [Key] for values of type [T].
         */
        public inline fun <reified T> Key(): Key<T> = object : Key<T> {}
    }
}
