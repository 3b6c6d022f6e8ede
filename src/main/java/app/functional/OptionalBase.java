/*
 * Base for an optional value that reports presence and returns the value.
 */
package app.functional;

import java.io.Serializable;

public abstract class OptionalBase implements Serializable {
    public abstract Object get();

    public abstract boolean isPresent();
}
