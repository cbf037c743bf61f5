package app.retrofit.gson;

import L1.d;
import L1.s_2;

import f8.F_2;
import f8.h_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Builds request and response converters that share one d instance. Each call looks up an adapter
 * for the requested type.
 */
public final class GsonConverterFactory extends h_2.a_2 {

  private final d gson;

  private GsonConverterFactory(d gson) {
    this.gson = gson;
  }

  /**
   * Create an instance using a default {@link d} instance for conversion. Encoding to JSON
   * will use UTF-8.
   */
  public static GsonConverterFactory create() {
    return create(new d());
  }

  /**
   * Create an instance using {@code gson} for conversion. Encoding to JSON
   * will use UTF-8.
   */
  public static GsonConverterFactory create(d gson) {
    // A null gson is rejected here, when the factory is created, so it never reaches a converter.
    if (gson == null) {
      throw new NullPointerException("gson == null");
    }
    return new GsonConverterFactory(gson);
  }

  @Override
  public h_2<?, RequestBody> c(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, F_2 retrofit) {
    // The annotations are ignored. Only the declared type picks the adapter.
    s_2<?> adapter = gson.o(S1.a_2.get(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }

  @Override
  public h_2<ResponseBody, ?> d(Type type,
      Annotation[] annotations, F_2 retrofit) {
    // Response bodies use the same adapter lookup as requests, so both directions share one
    // mapping per type.
    s_2<?> adapter = gson.o(S1.a_2.get(type));
    return new GsonResponseBodyConverter<>(gson, adapter);
  }
}
