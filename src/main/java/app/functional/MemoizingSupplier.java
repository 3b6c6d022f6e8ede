/*
 * Lazy caching supplier: the first get calls the delegate once under a lock, stores the result and
 * drops the delegate. Later calls read the cached value without locking. The delegate must be
 * assigned before the first get, or requireNonNull throws.
 */
package app.functional;

import com.google.android.gms.internal.measurement.d6_2;

import java.util.Objects;

public final class MemoizingSupplier implements ValueSupplier {
    public volatile d6_2 delegate;
    public volatile boolean initialized;
    public Object cachedValue;

    @Override
    public final Object get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    ValueSupplier current = delegate;
                    Objects.requireNonNull(current);
                    Object obj = current.get();
                    cachedValue = obj;
                    // Setting the volatile flag after cachedValue publishes the value to threads
                    // that read it without the lock.
                    initialized = true;
                    delegate = null;
                    return obj;
                }
            }
        }
        return cachedValue;
    }

    @Override
    public final String toString() {
        Object obj = delegate;
        if (obj == null) {
            String valueText = String.valueOf(cachedValue);
            // 25 covers the prefix and the closing angle bracket.
            int valueCapacity = valueText.length() + 25;
            obj = new StringBuilder(valueCapacity).append("<supplier that returned ").append(valueText).append(">").toString();
        }
        String text = String.valueOf(obj);
        // 19 covers the prefix and the closing parenthesis.
        int capacity = text.length() + 19;
        return new StringBuilder(capacity).append("Suppliers.memoize(").append(text).append(")").toString();
    }
}
