package pool

/**
 * a simple thread-safe [pool.Pool] that can pool and be used from any thread.
 *
 * @param [maxSize] the maximum amount of object that can be pooled by this pool.
 */
class SynchronizedObjectPool<T: Any>(maxSize: Int) : pool.ObjectPool<T>(maxSize) {
    /**
     * The lock is private, so code that synchronizes on the pool object itself never contends with
     * these calls.
     */
    private val lock: Any = Any()

    /**
     * The duplicate scan and the insert run under one lock, so two threads cannot both pool the
     * same instance.
     */
    override fun release(instance: T): Boolean = synchronized(lock) {
        super.release(instance)
    }

    override fun acquire(): T? = synchronized(lock) {
        super.acquire()
    }
}
