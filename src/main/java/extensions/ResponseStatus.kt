package extensions

/**
 * HTTP status of one answer in a batch: 2xx counts as ok.
 */
object ResponseStatus {
    @JvmStatic
    fun isOk(status: Int): Boolean = status in 200..299
}
