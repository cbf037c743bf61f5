/*
 * Builds the networking stack: three OkHttpClient variants, one Gson setup and three Retrofit
 * service interfaces. provideHttpClient and provideAuthClient start from baseClientBuilder, with
 * 60-second timeouts and Accept and User-Agent headers. provideHeaderClient starts from a bare
 * builder that has only the JSON-header interceptor. Each builder goes through applyDefaults
 * before build(). Each Retrofit service combines a client and a Gson passed in by the caller, so
 * the caller decides which client a service uses.
 */
package app.di;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.api.OfferProductApi;
import api.ApiService;
import app.api.StoreApi;
import app.http.HeaderInterceptor;
import app.json.DateTimeTypeAdapter;
import app.json.JsonField;
import app.json.JsonFieldAdapter;
import app.json.LocalDateTypeAdapter;
import app.token.TokenAuthenticator;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class NetworkModule {

  public OkHttpClient provideHttpClient(RemaConfig remaConfig) {
    OkHttpClient.Builder builder = baseClientBuilder(remaConfig);
    applyDefaults(builder, remaConfig);
    return builder.build();
  }

  public Gson provideGson() {
    // Maps snake_case JSON names to camelCase fields and ignores any field lacking @Expose. The
    // date pattern, with a numeric zone offset such as +0100, applies only to java.util.Date; Joda
    // types and the custom classes use their registered adapters.
    return new GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .excludeFieldsWithoutExposeAnnotation()
        .registerTypeAdapter(Job.class, new Job.Deserializer())
        .registerTypeAdapter(GarveVikItem.class, new GarveVikItem.Deserializer())
        .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
        .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
        .registerTypeAdapter(JsonField.class, new JsonFieldAdapter())
        .create();
  }

  public OfferProductApi provideSquidApi(OkHttpClient client, Gson gson) {
    // The base URL comes from the catalogApiUrl setting, falling back to the server setting and
    // then a built-in host. Trailing slashes are stripped and exactly one is appended, because
    // Retrofit rejects a base URL that does not end in '/'.
    return new Retrofit.Builder()
        .baseUrl(RemaConfig.setting("catalogApiUrl", RemaConfig.setting("server", "https://squid-api.elrilix.com")).replaceAll("/+$", "") + "/")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(OfferProductApi.class);
  }

  public OkHttpClient provideHeaderClient(RemaConfig remaConfig) {
    OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .addInterceptor(this::addJsonHeaders);
    applyDefaults(builder, remaConfig);
    return builder.build();
  }

  public OkHttpClient provideAuthClient(RemaConfig remaConfig, TokenAuthenticator authHandler) {
    Dispatcher dispatcher = new Dispatcher();
    // Limits this client to 4 concurrent requests, down from OkHttp's default of 64; any further
    // calls wait in the dispatcher queue.
    dispatcher.setMaxRequests(4);
    // The TokenAuthenticator is registered twice: as an interceptor it sees every outgoing
    // request, and as the authenticator it is called when a response demands authentication.
    OkHttpClient.Builder builder = baseClientBuilder(remaConfig)
        .dispatcher(dispatcher)
        .addInterceptor(authHandler)
        .authenticator(authHandler);
    applyDefaults(builder, remaConfig);
    return builder.build();
  }

  public ApiService provideOrderApi(RemaConfig remaConfig, OkHttpClient client, Gson gson) {
    // ApiService and StoreApi both use the config's apiBaseUrl, unlike the offer-product API,
    // which reads settings.
    return new Retrofit.Builder()
        .baseUrl(remaConfig.apiBaseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ApiService.class);
  }

  public StoreApi provideTrackApi(RemaConfig remaConfig, OkHttpClient client, Gson gson) {
    return new Retrofit.Builder()
        .baseUrl(remaConfig.apiBaseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(StoreApi.class);
  }

  private OkHttpClient.Builder baseClientBuilder(RemaConfig remaConfig) {
    // Locale.ROOT keeps the %d build number free of locale digits or grouping, giving a value of
    // the form Name/version (package; build:N; Android:release).
    String userAgent = String.format(Locale.ROOT, "%s/%s (%s; build:%d; Android:%s)",
        remaConfig.appName, remaConfig.versionName,
        remaConfig.packageName, remaConfig.versionCode, remaConfig.osVersion);
    return new OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(new HeaderInterceptor("Accept", "application/json"))
        .addInterceptor(new HeaderInterceptor("User-Agent", userAgent));
  }

  /**
   * header() replaces any existing value, so both headers appear exactly once even if the request
   * already set them.
   */
  private Response addJsonHeaders(Interceptor.Chain chain) throws IOException {
    return chain.proceed(
        chain.request().newBuilder()
            .header("content-type", "application/json; charset=utf-8")
            .header("x-api-key", "YOUR_API_KEY")
            .build()
    );
  }

  private void applyDefaults(OkHttpClient.Builder builder, RemaConfig remaConfig) {
    // Adds nothing to the builder.
  }

}
