package com.lorberex.sfvn;

public final class BuildConfig {
    public static final String amplitudeHost = "https://gateway.example/event_tracker/2/httpapi";
    public static final String assetServer = "https://assets.example/";
    public static final String apiServer = "https://api.example";
    public static final String livenessHost = "https://gateway.example/face_id/";
    public static final String squidServer = "https://relay.example";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "production";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.lorberex.sfvn";
    public static final String VERSION_NAME = "2.7.0";
    public static final String LIB_VERSION = "1.4.0";
}
