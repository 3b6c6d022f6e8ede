/*
 * Produces the JsonConverter for a given TypeKey.
 */
package json.converter;

import types.TypeKey;

public interface JsonConverterFactory {
    JsonConverter create(TypeKey typeKey);
}
