package com.zenrador.nfc.sdk.http;

import com.google.android.gms.internal.measurement.q1_2;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import rest.ConverterFactory;
import rest.RestClient;

import restconverter.JsonConverterFactory;

import java.util.ArrayList;
import java.util.Objects;

import json.JsonMapper;

import httpclient.HttpClient;

public abstract class BaseClient {

  /**
   * Shared by every subclass, so the first subclass to call getService fixes the base URL,
   * converter, Rx adapter and HTTP client for all later callers.
   */
  private static RestClient retrofit;

  public abstract String baseUrl();

  /** override this method if you want to custom gson */
  public abstract ConverterFactory converter();

  /** override this method if you want to custom httpclient */
  public abstract HttpClient httpClient();

  public abstract boolean implementRx();

  /**
   * The client is built only when none exists yet; every later call reuses it and ignores what
   * this subclass's overrides now return.
   */
  public <T> T getService(Class<T> clz) {
    if (retrofit == null) {

      // build retrofit client
      q1_2 builder = new q1_2(3);
      builder.j(baseUrl()); // default baseUrl
      ConverterFactory converter = converter();
      // A null converter falls back to a JSON converter over a fresh default mapper.
      if (converter == null) {
        // get default gson deserializer
        JsonMapper gson = new JsonMapper();
        converter = new JsonConverterFactory(gson);
      }
      ((ArrayList) builder.d).add(converter); // default gson converter
      // The Rx adapter is added only if this returns true when the client is first built.
      if (implementRx()) {
        RxJava2CallAdapterFactory adapterFactory = RxJava2CallAdapterFactory.create();
        ArrayList arrayList = (ArrayList) builder.e;
        Objects.requireNonNull(adapterFactory, "factory == null");
        arrayList.add(adapterFactory); // default rx adapter
      }
      HttpClient client = httpClient();
      // A null client leaves the builder's own default in place.
      if (client != null) {
        builder.c = client; // default http client, can be null
      }

      retrofit = builder.l();
    }
    return retrofit.create(clz);
  }
}
