/*
 * Supplier that always returns the value fixed at construction, which may be null. Equality and
 * hash follow that value, so two suppliers of equal values are equal.
 */
package app.functional;

import java.io.Serializable;
import java.util.Arrays;

public final class InstanceSupplier implements ValueSupplier, Serializable {
    public final Object value;

    public InstanceSupplier(Object obj) {
        value = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof InstanceSupplier) {
            Object obj2 = ((InstanceSupplier) obj).value;
            Object obj3 = value;
            // Null-safe: two null values are equal, and a null value never equals a non-null one.
            return obj3 == obj2 || (obj3 != null && obj3.equals(obj2));
        }
        return false;
    }

    @Override
    public final Object get() {
        return value;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{value});
    }

    @Override
    public final String toString() {
        String text = String.valueOf(value);
        // 22 is the prefix length plus the closing parenthesis, so the builder never grows.
        int capacity = text.length() + 22;
        return new StringBuilder(capacity).append("Suppliers.ofInstance(").append(text).append(")").toString();
    }
}
