package com.zenrador.nfc.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.zenrador.nfc.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "https://api.gateway.example/";
}
