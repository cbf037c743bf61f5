/*
 * Builds a Retrofit-backed RemaApi aimed at the config's proxy URL, sending requests through the
 * given OkHttp client, converting bodies with Gson and ApiConverterFactory, and returning RxJava2
 * types from calls.
 */
package app.di

import api.RemaApi
import converter.ApiConverterFactory
import dk.zalroza.rema1000.config.RemaConfig
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.GsonBuilder
object ApiClientFactory {
  fun createApi(config: RemaConfig, client: OkHttpClient): RemaApi {
    // Gson built this way reads and writes only fields annotated with @Expose.
    val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

    return Retrofit.Builder()
      .baseUrl(config.dawaProxyUrl)
      .client(client)
      .addConverterFactory(GsonConverterFactory.create(gson))
      .addConverterFactory(ApiConverterFactory())
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .build()
      .create(RemaApi::class.java)
  }
}
