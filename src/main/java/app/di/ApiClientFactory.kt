package app.di

import api.RemaApi
import converter.ApiConverterFactory
import dk.zalroza.rema1000.config.RemaConfig
import okhttp3.OkHttpClient

object ApiClientFactory {
  fun createApi(config: RemaConfig, client: OkHttpClient): RemaApi {
    val gson = L1.e().d().b()

    return f8.F_2.b_2()
      .c(config.dawaProxyUrl)
      .g(client)
      .b(h8.a_2.g(gson))
      .b(ApiConverterFactory())
      .a(g8.g.e())
      .e()
      .b(RemaApi::class.java)
  }
}
