/*
 * Creates threads through a PlainThreadFactory, wrapping each runnable in a TaskRunnable that also
 * receives this factory, then renames the thread with a prefix and a running number.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.tasks.TaskRunnable;

public final class NamedThreadFactory implements ThreadFactory {

    /**
     * Numbering starts at 0, and getAndIncrement keeps numbers distinct when threads are created
     * concurrently.
     */
    public final AtomicInteger threadCount = new AtomicInteger();

    public final PlainThreadFactory delegate;
    public final String namePrefix;
    public final ThreadPolicy policy;
    public final boolean daemon;

    public NamedThreadFactory(PlainThreadFactory delegate, String namePrefix, boolean daemon) {
        this.delegate = delegate;
        this.namePrefix = namePrefix;
        this.policy = ThreadPolicy.DEFAULT;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = delegate.newThread(new TaskRunnable(this, runnable, 8, false));
        // With namePrefix "source", successive threads are named glide-source-thread-0,
        // glide-source-thread-1 and so on, replacing any name the delegate gave.
        thread.setName("glide-" + namePrefix + "-thread-" + threadCount.getAndIncrement());
        return thread;
    }

}
