/*
 * Builds the shared pieces for Retrofit services: a default Gson, an OkHttp client builder that
 * adds the API key header and optional basic logging with 20-second timeouts, and per-service
 * Retrofit builders. Each piece reads SdkState's configuration lazily on first use, so SdkState
 * must hold a configuration before getHttpClient or createRetrofitBuilder is called.
 */
package app.api3

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.config4.SdkState
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

object ApiClient
{
    private val retrofitLazy = lazy { GsonBuilder().create() }

    // A null configuration throws on access, and Kotlin's lazy caches no failure, so a later call
    // made after setup succeeds.
    private val serviceLazy = lazy {
        SdkState.getState().configuration ?: throw UninitializedPropertyAccessException(
            "You have to call ShapePlus.initialize before accessing service"
        )
    }

    private fun requireService(): SdkState.Configuration = serviceLazy.value
    private fun getRetrofit(): Gson = retrofitLazy.value

    private val httpClientLazy = lazy {
        OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(requireService().apiKey))
            .also { client ->
                if (requireService().loggingEnabled) {
                    client.addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
                }
            }
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
    }

    // Every call returns the same builder instance, so changes one caller makes to it are seen by
    // later callers.
    fun getHttpClient(): OkHttpClient.Builder = httpClientLazy.value

    fun createRetrofitBuilder(serviceName: String): Retrofit.Builder = Retrofit.Builder()
        .baseUrl(this.requireService().buildServiceUrl(serviceName))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(getRetrofit()))

}
