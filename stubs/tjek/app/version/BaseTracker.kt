// Stand-in for the catalogue SDK's base of its API clients: runs a request and maps its body.
package app.version

import retrofit2.Response
import java.io.IOException

open class BaseTracker {
    suspend fun <T, R> request(map: (T) -> R, block: suspend () -> Response<T>): R {
        val response = block()
        val body = response.body()
        if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code()}")
        return map(body)
    }
}
