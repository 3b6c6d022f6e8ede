/*
 * Records service bindings in a shared singleton so unbind can find the exact connection that was
 * bound. bind registers the connection in a concurrent map before calling the platform, and drops
 * it if binding throws or returns false. unbind then unbinds the stored instance and removes its
 * entry. Connections of type d_2 bypass the map both ways.
 */
package service.connection;

import a8.d0_2;
import a8.v_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import i8.c_2;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ConnectionTracker {
    public static final Object lock = new Object();
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    public static volatile ConnectionTracker instance;
    /**
     * Maps each connection to itself; the value is what unbind passes to the platform.
     */
    public final ConcurrentHashMap<ServiceConnection, ServiceConnection> connections = new ConcurrentHashMap<>();

    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTracker = instance;
        v_2.h(connectionTracker);
        return connectionTracker;
    }

    public final void unbind(Context context, ServiceConnection serviceConnection) {
        if (!(serviceConnection instanceof d0_2) && this.connections.containsKey(serviceConnection)) {
            // These three exception types are ignored, and the entry is removed whether or not
            // unbinding worked. Any other throwable also removes it before being rethrown.
            try {
                context.unbindService(this.connections.get(serviceConnection));
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
            } catch (Throwable th) {
                this.connections.remove(serviceConnection);
                throw th;
            }
            this.connections.remove(serviceConnection);
            return;
        }
        // Untracked and d_2 connections are unbound directly, with the same three exceptions
        // ignored.
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused2) {
        }
    }

    public final boolean bind(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        // An intent without an explicit component skips the stopped-package check, and a package
        // that cannot be found is let through too.
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // Refuse to bind to a package that is in the stopped state
                if ((c_2.a(context).a.getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        if (!(serviceConnection instanceof d0_2)) {
            // putIfAbsent keeps the first registration. The warning fires only when an equal but
            // distinct connection object is already mapped, not when the same object binds twice.
            ServiceConnection putIfAbsent = this.connections.putIfAbsent(serviceConnection, serviceConnection);
            if (!(putIfAbsent == null || serviceConnection == putIfAbsent)) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction()));
            }
            Executor executor2 = null;
            // The Executor overload of bindService exists only from API 29, so older devices or a
            // null executor use the flags-only call.
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                executor2 = executor;
            }
            boolean bound;
            try {
                bound = executor2 != null ? context.bindService(intent, i, executor2, serviceConnection) : context.bindService(intent, serviceConnection, i);
            } catch (Throwable th) {
                this.connections.remove(serviceConnection, serviceConnection);
                throw th;
            }
            // Removing the entry on false keeps the map limited to connections the platform
            // accepted.
            if (!bound) {
                this.connections.remove(serviceConnection, serviceConnection);
                return false;
            }
            return bound;
        } else {
            Executor executor3 = null;
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                executor3 = executor;
            }
            return executor3 != null ? context.bindService(intent, i, executor3, serviceConnection) : context.bindService(intent, serviceConnection, i);
        }
    }
}
