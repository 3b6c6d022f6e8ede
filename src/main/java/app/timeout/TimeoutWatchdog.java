/*
 * A background thread that calls a listener's onTimeout if the latch is not counted down within
 * timeoutMillis. The listener is held through a weak reference, so a listener that has been
 * garbage collected gets no call and timedOut stays false.
 */
package app.timeout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog extends Thread {
    public final WeakReference listenerRef;
    public final long timeoutMillis;
    public final CountDownLatch latch;
    public boolean timedOut;

    public TimeoutWatchdog(TimeoutCallback listener, long timeoutMillis) {
        this.listenerRef = new WeakReference(listener);
        this.timeoutMillis = timeoutMillis;
        this.latch = new CountDownLatch(1);
        timedOut = false;
        // start() comes last, so every field is assigned before run() can read it.
        start();
    }

    @Override
    public final void run() {
        Reference listenerRef = this.listenerRef;

        try {
            // await returns false only when the time runs out while the count is still 1. Counting
            // the latch down earlier makes it return true and skips the callback.
            if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                TimeoutCallback listener = (TimeoutCallback) listenerRef.get();
                if (listener != null) {
                    listener.onTimeout();
                    timedOut = true;
                }
            }
        } catch (InterruptedException e) {
            TimeoutCallback listener = (TimeoutCallback) listenerRef.get();
            if (listener != null) {
                listener.onTimeout();
                timedOut = true;
            }
        }
    }
}
