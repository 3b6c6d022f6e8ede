/*
 * Serializable lazy supplier: the first get calls the delegate once under a lock and caches the
 * result, and later calls skip the lock. The delegate is kept and the cache fields are transient,
 * so a deserialized copy starts uncomputed and calls the delegate again.
 */
package app.functional;

import com.google.android.gms.internal.measurement.d6_2;

import java.io.Serializable;

public final class SerializableMemoizer implements ValueSupplier, Serializable {
    public final d6_2 delegate;
    public transient volatile boolean initialized;
    public transient Object cachedValue;

    public SerializableMemoizer(d6_2 d62) {
        delegate = d62;
    }

    @Override
    public final Object get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    Object obj = delegate.get();
                    cachedValue = obj;
                    // The volatile flag is set after cachedValue, which publishes the value to
                    // threads that read without the lock.
                    initialized = true;
                    return obj;
                }
            }
        }
        return cachedValue;
    }

    @Override
    public final String toString() {
        Object shown;
        // Before the first get this shows the delegate; afterwards it shows the cached value.
        if (initialized) {
            String valueText = String.valueOf(cachedValue);
            int valueCapacity = valueText.length() + 25;
            shown = new StringBuilder(valueCapacity).append("<supplier that returned ").append(valueText).append(">").toString();
        } else {
            shown = delegate;
        }
        String text = String.valueOf(shown);
        int capacity = text.length() + 19;
        return new StringBuilder(capacity).append("Suppliers.memoize(").append(text).append(")").toString();
    }
}
