/*
 * Hands out telemetry backends by name. On the first request for a name, it looks up a
 * CctBackendFactory, builds the backend from the config's context and clocks, and caches it. Later
 * requests for that name return the cached backend.
 */
package app.telemetry;

import android.content.Context;

import app.config.BackendConfig;
import app.time.Clock;
import app.util.RequestThrottle;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

// Caches one backend per name, created on first request from the matching factory.
public final class TransportBackendRegistry {
    public final HashMap backendCache;
    /**
     * Holds the RequestThrottle built in the constructor from 8 and the context. Here it is used
     * only to look up factories by name.
     */
    public final RequestThrottle database;
    public final BackendConfig config;

    public TransportBackendRegistry(Context context, BackendConfig config) {
        RequestThrottle throttle = new RequestThrottle(8, context);
        this.backendCache = new HashMap();
        this.database = throttle;
        this.config = config;
    }

    /**
     * synchronized so two threads asking for the same name cannot both build a backend. Within
     * this class, the map is touched only here and in the constructor.
     */
    public final synchronized TelemetryBackend getOrCreateBackend(String backendName) {
        if (this.backendCache.containsKey(backendName)) {
            return (TelemetryBackend) this.backendCache.get(backendName);
        }
        CctBackendFactory cctBackendFactory = this.database.lookup(backendName);
        // An unknown name caches nothing, so a later call repeats the lookup.
        if (cctBackendFactory == null) {
            return null;
        }
        BackendConfig backendConfig = this.config;
        TelemetryBackend backend = cctBackendFactory.create(new BackendCreationContext((Context) backendConfig.applicationContext, (Clock) backendConfig.wallClock, (Clock) backendConfig.monotonicClock, backendName));
        // Whatever create returns is cached, even null. containsKey then makes later calls return
        // it without a new lookup.
        this.backendCache.put(backendName, backend);
        return backend;
    }
}
