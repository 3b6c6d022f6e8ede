/*
 * Registers an observer on the shared Registry once, when this class is initialized, pairing the
 * analytics executor with a MultiTypeAdapter built from a CallbackConfig of 3.
 */
package app.bootstrap;

import registry.Registry;
import registry.Scheduler;

import app.engine.MultiTypeAdapter;

import app.analytics.ExecutorProvider;

import callback.CallbackConfig;

import executor.CallbackExecutor;

public abstract class AppInitializer {
    public static volatile Scheduler scheduler;

    static {
        Registry loader = Registry.INSTANCE;
        CallbackExecutor executor = ExecutorProvider.executor();
        CallbackConfig config = new CallbackConfig(3);
        loader.observable.addObserver(executor, new MultiTypeAdapter(5, config));
    }
}
