/*
 * Holds an insertion-ordered map and a lock object that are static and so shared by every
 * instance, plus two per-instance helpers built with small fixed arguments.
 */
package app.cache;

import com.google.android.gms.internal.measurement.q1_2;

import app.throttle.RequestThrottle;

import java.util.LinkedHashMap;

public final class CacheHolder {
    public static final LinkedHashMap cacheMap = new LinkedHashMap<>();
    public static final Object lock = new Object();
    public final q1_2 lruCache = new q1_2(4);
    public final RequestThrottle requestQueue = new RequestThrottle(1);
}
