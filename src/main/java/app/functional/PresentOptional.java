/*
 * Optional that always holds a value: isPresent always answers true, and get returns the stored
 * value.
 */
package app.functional;

public final class PresentOptional extends OptionalBase {
    public final Object value;

    public PresentOptional(Object obj) {
        value = obj;
    }

    @Override
    public final Object get() {
        return value;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PresentOptional) {
            // value must be non-null, since equals and hashCode call it directly.
            return value.equals(((PresentOptional) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return value.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        String text = String.valueOf(value);
        // 13 covers the prefix plus the closing parenthesis.
        int capacity = text.length() + 13;
        return new StringBuilder(capacity).append("Optional.of(").append(text).append(")").toString();
    }
}
