package payload

/**
 * A chat attachment got or lost its download URL.
 */
class UrlChangePayload(val hasUrl: Boolean) {
    override fun toString() = "Url change: $hasUrl"
}
