package app.retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import retrofit2.Retrofit;
import retrofit2.Converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import com.google.gson.reflect.TypeToken;

/**
 * Builds request and response converters that share one d instance. Each call looks up an adapter
 * for the requested type.
 */
public final class GsonConverterFactory extends Converter.Factory {

  private final Gson gson;

  private GsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  /**
   * Create an instance using a default {@link d} instance for conversion. Encoding to JSON
   * will use UTF-8.
   */
  public static GsonConverterFactory create() {
    return create(new Gson());
  }

  /**
   * Create an instance using {@code gson} for conversion. Encoding to JSON
   * will use UTF-8.
   */
  public static GsonConverterFactory create(Gson gson) {
    // A null gson is rejected here, when the factory is created, so it never reaches a converter.
    if (gson == null) {
      throw new NullPointerException("gson == null");
    }
    return new GsonConverterFactory(gson);
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // The annotations are ignored. Only the declared type picks the adapter.
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type,
      Annotation[] annotations, Retrofit retrofit) {
    // Response bodies use the same adapter lookup as requests, so both directions share one
    // mapping per type.
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonResponseBodyConverter<>(gson, adapter);
  }
}
