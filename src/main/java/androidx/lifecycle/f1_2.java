/*
 * Holds v0_2 entries keyed by string and kept in insertion order.
 */
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class f1_2 extends j1_2 {

    private final Map<String, v0_2> handles = new LinkedHashMap();

    /**
     * Returns the map itself, so changes made by callers stay in this object.
     */
    public final Map<String, v0_2> getHandles() {
        return handles;
    }
}
