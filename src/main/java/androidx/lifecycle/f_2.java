/*
 * Builds, once at class load, a table that turns each Lifecycle.Event into a fixed branch number
 * from 1 to 7.
 */
package androidx.lifecycle;

public abstract class f_2 {
    /**
     * Indexed by Event.ordinal(); any slot left unassigned stays 0.
     */
    public static final int[] $EnumSwitchMapping$0;

    // Maps each lifecycle event to its branch index.
    static {
        // Sized from the enum's values at run time, so every ordinal that exists fits in the
        // array.
        int[] mapping = new int[Lifecycle.Event.values().length];
        // Each entry has its own try block, so a constant missing at run time skips only its own
        // slot and the rest are still filled. For example, ON_PAUSE gets 4.
        try {
            mapping[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every entry has been attempted.
        $EnumSwitchMapping$0 = mapping;
    }
}
