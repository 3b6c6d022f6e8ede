/*
 * Loads two native libraries once, at class initialization, and records the outcome in
 * libraryStatus: 0 when both load, -1 when either throws.
 */
package app.engine;

public abstract class NativeLibraryLoader {
    public static final int libraryStatus;

    static {
        int status;
        try {
            System.loadLibrary("megface");
            System.loadLibrary("MegActionFmpJni");
            status = 0;
        } catch (Throwable e) {
            status = -1;
        }
        libraryStatus = status;
    }
}
