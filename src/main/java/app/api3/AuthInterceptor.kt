/*
 * Adds an x-api-key header holding the configured key to each request, then continues the OkHttp
 * chain.
 */
package app.api3

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor(private val apiKey: String) : Interceptor
{
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().addApiKey()
    )

    private fun Request.addApiKey(): Request = this.newBuilder()
        .addHeader("x-api-key", apiKey)
        .build()
}
