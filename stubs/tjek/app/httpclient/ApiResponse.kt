// Stand-in for the catalogue SDK's API call result: a body, or an error with its HTTP code.
package app.httpclient

sealed class ApiResponse<out T> {
    data class Success<T>(val body: T) : ApiResponse<T>()

    data class Error(val code: Int, val message: String?) : ApiResponse<Nothing>()
}
