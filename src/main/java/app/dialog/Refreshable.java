/*
 * Callback type with one no-argument refresh method; implementers define its effect.
 */
package app.dialog;

public interface Refreshable {
    void refresh();
}
