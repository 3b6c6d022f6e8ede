/*
 * Tells whether the calling thread is the main looper's thread.
 */
package androidx.lifecycle;

import android.annotation.SuppressLint;
import android.os.Looper;
import executor.ServiceLocator;

public abstract class f0_2 {

    @SuppressLint({"RestrictedApi"})
    public static final boolean isMainThread() {
        ServiceLocator.getInstance().delegate.getClass();
        // Compares Thread objects by reference, so the result is true only on the main thread
        // itself.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
