package pool

import entry.PoolEntry

/**
 * a simple [pool.Pool] that can pool any kind of type.
 *
 * @param [maxSize] the maximum amount of object that can be pooled by this pool.
 */
open class ObjectPool<T: Any>: pool.Pool<T> {
    /**
     * Slots 0 until size hold pooled objects and every slot from size upward is null, so the array
     * keeps no reference to an object once it has been handed out.
     */
    private val items: Array<Any?>
    private var size: Int = 0

    /**
     * creates an [pool.ObjectPool] with a given [maxSize]
     * @throws [java.lang.IllegalArgumentException] if [maxSize] is <= 0
     */
    constructor(maxSize: Int) {
        require(maxSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxSize)
    }

    /**
     * creates an [pool.ObjectPool] with a default maxSize of 256
     */
    constructor() {
        items = arrayOfNulls(256)
    }

    /**
     * pools a new object to this [pool.Pool].
     * @throws [java.lang.IllegalStateException] if [instance] is already pooled.
     * @return [kotlin.Boolean] true if [instance] was pooled, false otherwise.
     */
    override fun release(instance: T): Boolean {
        // The duplicate check compares identity, so an equal but distinct object is still
        // accepted. The scan is linear in the number of pooled items.
        for (i in 0 until size) {
            if (items[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        // A full pool never grows: the instance is dropped and false tells the caller it was not
        // kept.
        if (size < items.size) {
            items[size++] = instance
            return true
        }
        return false
    }

    /**
     * pools a [PoolEntry] without checking whether it is already pooled.
     */
    fun putUnchecked(instance: PoolEntry) {
        // When the pool is full the entry is dropped without any signal to the caller.
        if (size < items.size) {
            items[size++] = instance
        }
    }

    /**
     * @return a new object of type [T] or null if the pool is empty.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        // Objects come back last in, first out. Clearing the slot keeps the invariant that slots
        // at or above size are null.
        if (size > 0) {
            val lastItem = items[--size] as T
            items[size] = null
            return lastItem
        }
        return null
    }
}
