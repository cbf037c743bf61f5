/*
 * Builds the Retrofit client for the events API. Every request passes through two OkHttp
 * interceptors, one setting JSON headers and one logging at a level chosen from AccessLevel. Moshi
 * turns unknown EventStatus values into unknown rather than failing. The base URL comes from
 * configuration, with the environment host as the last default.
 */
package api.tracking

import app.config2.AccessLevel
import com.squareup.moshi.Moshi
import dk.zalroza.rema1000.config.RemaConfig
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.tjek.sdk.eventstracker.api.EventStatus
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal object EventsApiFactory
{
    // Read only when building the base URL, and nothing shown here changes it.
    private var environment = Environment2.PRODUCTION

    // Read once per createRetrofit call, so a change only affects clients built afterwards.
    private var logLevel : AccessLevel = AccessLevel.None

    private fun createHeaderInterceptor() = Interceptor { applyJsonHeaders(it) }
    // Replaces any existing Content-Type and Accept headers, so each request is sent as JSON.
    private fun applyJsonHeaders(chain : Interceptor.Chain) : Response = chain.request().newBuilder()
        .header("Content-Type", "application/json")
        .header("Accept", "application/json")
        .build()
        .let(chain::proceed)

    private fun createLoggingInterceptor(accessLevel : AccessLevel) : HttpLoggingInterceptor
    {
        val levelFlag = when(accessLevel)
        {
            AccessLevel.None  -> HttpLoggingInterceptor.Level.NONE
            AccessLevel.Basic -> HttpLoggingInterceptor.Level.BASIC
            AccessLevel.Full  -> HttpLoggingInterceptor.Level.BODY
        }

        return HttpLoggingInterceptor()
            .setLevel(levelFlag)
    }

    fun createRetrofit() : Retrofit
    {
        val headerInterceptor = createHeaderInterceptor()
        val logger = createLoggingInterceptor(logLevel)
        // The header interceptor is added before the logger, so the logged request already carries
        // the JSON headers.
        val httpClient = OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)
            .addInterceptor(logger)
            .build()

        // Unrecognised event statuses fall back to "unknown"
        val moshi: Moshi = Moshi.Builder()
            .add(EventStatus::class.java, EnumJsonAdapter.create(EventStatus::class.java).withUnknownFallback(EventStatus.unknown))
            .build()

        // Uses the eventsApiUrl setting, with the server setting and then the environment host
        // given as defaults. Trailing slashes are trimmed and one is added back, because Retrofit
        // needs the base URL to end in a slash: "api//" becomes "api/".
        return Retrofit.Builder()
            .baseUrl(RemaConfig.setting("eventsApiUrl", RemaConfig.setting("server", "https://${ environment.host }")).trimEnd('/') + "/")
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(httpClient)
            .build()
    }
}
