/*
 * A JUnit ExternalResource that, before each test, starts a BackendServer and builds the app's
 * network objects against it: config, strings, the error-handling transformers, a Gson-backed
 * Retrofit, the two API interfaces and a proxy SessionManager. The SessionManager proxy reads the
 * public token field on every call, so a test can switch users by assigning token after before()
 * has run. getUser fetches the user again through UserRepository each time its Single is
 * subscribed. after() stops the server and undoes the process-wide changes made in before().
 */
package app;

import android.app.Application;
import android.preference.PreferenceManager;

import api.ApiService;
import app.api.StoreApi;
import app.calls.ApiCallTransformers;
import app.calls.ErrorHandlingTransformers;
import app.json.DateTimeTypeAdapter;
import app.json.JsonField;
import app.json.JsonFieldAdapter;
import app.json.LocalDateTypeAdapter;
import app.repository.UserRepository;
import app.rx.schedulers.SchedulerProviders;
import app.token.TokenAuthenticator;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.service.error.ApiV1Error;
import dk.zalroza.rema1000.service.error.ApiV3Error;
import io.reactivex.Single;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Proxy;
import language.LanguageCenter;
import okhttp3.OkHttpClient;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import services.SessionManager;
import stubs.backend.BackendServer;

/**
 * The app's network objects wired as AppComponent wires them, against a fresh backend stand-in, signed in with a
 * seeded token. The session stands in for UserManager and reads the user through UserRepository.
 */
public final class Backend extends ExternalResource {
  public final BackendServer server = new BackendServer();
  public String token;
  public RemaConfig config;
  public LanguageCenter strings;
  public ApiCallTransformers transformers;
  public ApiService api;
  public StoreApi storeApi;
  public SessionManager session;

  /**
   * The initial access token; it can be reassigned later because the proxy reads the field on each
   * call.
   */
  public Backend(String token) {
    this.token = token;
  }

  @Override
  protected void before() {
    // Port 0 is passed, and the real address is read back from url() on the next line, so the
    // server must be started before the property is set.
    server.start(0);
    System.setProperty("rema.server", server.url());
    // Routes work scheduled on the Android main thread onto the calling thread, so chains that
    // observe on it finish inside blockingGet without a Looper; after() resets this.
    RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    Application app = RuntimeEnvironment.getApplication();
    config = new RemaConfig(PreferenceManager.getDefaultSharedPreferences(app), app.getApplicationInfo(), app.getResources(), null);
    strings = LanguageCenter.getInstance(app);
    transformers = new ErrorHandlingTransformers(new ApiV1Error.Factory(config, strings),
        new ApiV3Error.Factory(config, strings), config, strings, SchedulerProviders.createDefault());
    // Built as NetworkModule.provideGson / provideOrderApi build them
    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).excludeFieldsWithoutExposeAnnotation()
        .registerTypeAdapter(Job.class, new Job.Deserializer()).registerTypeAdapter(GarveVikItem.class, new GarveVikItem.Deserializer())
        .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter()).registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
        .registerTypeAdapter(JsonField.class, new JsonFieldAdapter()).create();
    // The interceptor gets a supplier, not the session itself: session is only assigned further
    // down, and the lambda reads the field at request time, when it is already set.
    Retrofit retrofit = new Retrofit.Builder().baseUrl(config.apiBaseUrl)
        .client(new OkHttpClient.Builder().addInterceptor(new TokenAuthenticator(() -> session)).build())
        .addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    api = retrofit.create(ApiService.class);
    storeApi = retrofit.create(StoreApi.class);
    UserRepository users = new UserRepository(api, transformers);
    // Dispatch is by method name only: getAccessToken returns the current token; getUser defers
    // users.refresh() and casts its value to User; boolean-returning methods return false, because
    // a proxy returning null for a primitive return type throws; all other methods return null.
    session = (SessionManager) Proxy.newProxyInstance(SessionManager.class.getClassLoader(), new Class<?>[] {SessionManager.class},
        (proxy, method, args) -> method.getName().equals("getAccessToken") ? token
            : method.getName().equals("getUser") ? Single.defer(users::refresh).map(s -> (User) s.getValue())
            : method.getReturnType() == boolean.class ? (Object) false : null);
  }

  @Override
  protected void after() {
    // Reset here so the trampoline main-thread scheduler and the system property do not carry over
    // into later tests in the same JVM.
    server.stop();
    RxAndroidPlugins.reset();
    System.clearProperty("rema.server");
  }
}
