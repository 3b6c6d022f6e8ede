/*
 * Stand-in for com.amplitude:android-sdk (the older Amplitude client, not served by the registries
 * here): a plain client that keeps its settings and sends nothing.
 */
package com.amplitude.api;

import android.app.Application;
import android.content.Context;

public class Amplitude {
    private static Amplitude instance;

    private Context context;
    private String apiKey;
    private boolean foregroundTracking;
    private boolean sessionEvents;
    private String userId;

    public static synchronized Amplitude getInstance() {
        if (instance == null) {
            instance = new Amplitude();
        }
        return instance;
    }

    public Amplitude initialize(Context context, String apiKey) {
        this.context = context.getApplicationContext();
        this.apiKey = apiKey;
        return this;
    }

    public Amplitude enableForegroundTracking(Application application) {
        foregroundTracking = true;
        return this;
    }

    public Amplitude setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Amplitude trackSessionEvents(boolean trackingSessionEvents) {
        sessionEvents = trackingSessionEvents;
        return this;
    }
}
