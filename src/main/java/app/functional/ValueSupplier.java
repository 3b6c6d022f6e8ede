/*
 * Single-method value source, implemented by the suppliers in this package.
 */
package app.functional;

public interface ValueSupplier {
    Object get();
}
