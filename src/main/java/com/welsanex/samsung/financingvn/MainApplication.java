package com.welsanex.samsung.financingvn;

import android.app.Application;

import androidx.lifecycle.l1_2;

import com.welsanex.sfvnlibrary.reporter.AmplitudeReporter;
import com.welsanex.sfvnlibrary.util.ObjectBoxManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.kyc.SamsungFinancingConfig;

import setup.AppSetup;

import startup.AppStartup;

import lazy.LazyValue;

public final class MainApplication extends Application {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final LazyValue lazyProvider = new LazyValue(new l1_2(5));

    @Override
    public final void onCreate() {
        super.onCreate();
        // The object store is initialised before every other setup step.
        ObjectBoxManager.INSTANCE.init(this);
        AppSetup.init();

        // The config is taken from the lazy provider before the reporter starts. A null value
        // makes getClass throw at this point.
        AmplitudeReporter reporter = AmplitudeReporter.INSTANCE;
        ((SamsungFinancingConfig) this.lazyProvider.getValue()).getClass();
        reporter.init(this, "YOUR_AMPLITUDE_API_KEY");

        AppStartup.start(this);
        // Crash collection is turned on at runtime, overriding any default.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // The native library is loaded last, so nothing earlier in this method can call into it.
        // If the library is missing, startup fails here.
        System.loadLibrary("native");
    }
}
