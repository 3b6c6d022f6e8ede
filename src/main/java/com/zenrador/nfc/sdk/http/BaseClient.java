package com.zenrador.nfc.sdk.http;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseClient {

  /**
   * Shared by every subclass, so the first subclass to call getService fixes the base URL,
   * converter, Rx adapter and HTTP client for all later callers.
   */
  private static Retrofit retrofit;

  public abstract String baseUrl();

  /** override this method if you want to custom gson */
  public abstract Converter.Factory converter();

  /** override this method if you want to custom httpclient */
  public abstract OkHttpClient httpClient();

  public abstract boolean implementRx();

  /**
   * The client is built only when none exists yet; every later call reuses it and ignores what
   * this subclass's overrides now return.
   */
  public <T> T getService(Class<T> clz) {
    if (retrofit == null) {

      // build retrofit client
      Retrofit.Builder builder = new Retrofit.Builder();
      builder.baseUrl(baseUrl()); // default baseUrl
      Converter.Factory converter = converter();
      // A null converter falls back to a JSON converter over a fresh default mapper.
      if (converter == null) {
        // get default gson deserializer
        Gson gson = new Gson();
        converter = GsonConverterFactory.create(gson);
      }
      builder.addConverterFactory(converter); // default gson converter
      // The Rx adapter is added only if this returns true when the client is first built.
      if (implementRx()) {
        RxJava2CallAdapterFactory adapterFactory = RxJava2CallAdapterFactory.create();
        builder.addCallAdapterFactory(adapterFactory); // default rx adapter
      }
      OkHttpClient client = httpClient();
      // A null client leaves the builder's own default in place.
      if (client != null) {
        builder.client(client); // default http client, can be null
      }

      retrofit = builder.build();
    }
    return retrofit.create(clz);
  }
}
