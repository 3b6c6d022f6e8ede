/*
 * Single-method interface mapping one untyped input object to an untyped output.
 */
package app.event;

public interface Transformer {
  Object apply(Object input);
}
