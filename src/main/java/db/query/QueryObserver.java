/*
 * Processes queued QueryChange entries on its own thread until the queue is empty or it is
 * stopped. Each pass drains the whole pending queue, reruns the query through query.c with a
 * find-all FindTask, and visits the listeners only when the sentinel was among the drained
 * entries. When the loop exits, threads waiting on this object's monitor are woken.
 */
package db.query;

import io.objectbox.query.Query;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class QueryObserver implements Runnable {
    public final Query query;
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public final ArrayDeque pending = new ArrayDeque();
    /**
     * Volatile so a stop request from another thread is seen both between passes and after a batch
     * is drained.
     */
    public volatile boolean stopped = false;

    /**
     * Matched with equals, never stored in the batch list. Its presence in a batch is what
     * triggers the listener pass.
     */
    public final QueryChange sentinel = new QueryChange();

    public QueryObserver(Query query) {
        this.query = query;
    }

    public void run() {
        try {
            while (!stopped) {
                ArrayList list = new ArrayList();
                boolean sentinelFound = false;
                // The queue is emptied inside one critical section, so each pass handles a single
                // consistent batch.
                synchronized (pending) {
                    QueryChange change;
                    do {
                        change = (QueryChange) pending.poll();
                        if (change != null) {
                            if (sentinel.equals(change)) {
                                sentinelFound = true;
                            } else {
                                list.add(change);
                            }
                        }
                    } while (change != null);

                    // An empty queue ends the thread. A later change must start a new run.
                    if (!sentinelFound && list.isEmpty()) {
                        return;
                    }
                }
                // Checked again after draining, so a stop issued during the drain prevents the
                // query from running.
                if (stopped) {
                    return;
                }
                Query query = this.query;
                query.getClass();

                query.c(new FindTask(query, 1));

                Iterator<QueryChange> iterator = list.iterator();
                while (iterator.hasNext()) {
                    iterator.next().getClass();
                }

                // A batch of ordinary changes reruns the query but skips listeners. Only a
                // sentinel reaches them.
                if (!sentinelFound) {
                    continue;
                }

                Iterator iterator_ = listeners.iterator();
                while (iterator_.hasNext()) {
                    ((QueryChange) iterator_.next()).getClass();
                }
            }
        } finally {
            // Runs on both normal return and exception, so waiters are never left blocked after
            // the loop ends.
            synchronized (this) {
                notifyAll();
            }
        }
    }
}
