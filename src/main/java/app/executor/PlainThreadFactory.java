/*
 * Wraps each runnable in a new WorkerThread and returns it without further setup.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;

import app.threading.WorkerThread;

public final class PlainThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        return new WorkerThread(runnable);
    }
}
