/*
 * Sets up the app's services once at process start, in a fixed order: the local database, app
 * setup, the analytics reporter, the startup routines, crash reporting and finally the native
 * library.
 */
package com.welsanex.samsung.financingvn;

import android.app.Application;

import androidx.lifecycle.LazyInstanceProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.welsanex.sfvnlibrary.reporter.AmplitudeReporter;
import com.welsanex.sfvnlibrary.util.ObjectBoxManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.kyc.FinancingConfig;

import setup.AppSetup;

import startup.AppStartup;

public final class MainApplication extends Application {
    public static final int INITIAL_CODE;

    static {
        INITIAL_CODE = 0;
    }

    /**
     * The lazy holder creates its value on the first call to getValue, and onCreate expects that
     * value to be a FinancingConfig.
     */
    public final Lazy<Object> lazyProvider = LazyKt.lazy(new LazyInstanceProvider(5));

    @Override
    public final void onCreate() {
        super.onCreate();
        ObjectBoxManager.INSTANCE.init(this);
        AppSetup.init();

        AmplitudeReporter reporter = AmplitudeReporter.INSTANCE;
        ((FinancingConfig) this.lazyProvider.getValue()).getClass();
        reporter.init(this, "YOUR_AMPLITUDE_API_KEY");

        AppStartup.start(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        System.loadLibrary("native");
    }
}
