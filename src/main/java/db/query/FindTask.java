/*
 * Runs a native lookup for a Query as a Callable, so the lookup can be handed to code that
 * executes tasks.
 */
package db.query;

import io.objectbox.query.Query;

import java.util.concurrent.Callable;

public final class FindTask implements Callable {
    public final int mode;
    public final Query query;

    public FindTask(Query query, int mode) {
        this.mode = mode;
        this.query = query;
    }

    @Override
    public Object call() {
        // Mode 0 returns only the first match from nativeFindFirst. Any other mode returns all
        // matches from nativeFind, with both trailing arguments passed as 0.
        switch (mode) {
            case 0:
                Query query = this.query;
                long storeHandle = query.e;
                long queryHandle = query.a.b()
                        .b;
                return query.nativeFindFirst(storeHandle, queryHandle);
            default:
                Query query_ = this.query;
                return query_.nativeFind(query_.e, query_.a.b()
                        .b, 0L, 0L);
        }
    }
}
