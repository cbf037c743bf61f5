package app.version

data class PaginatedRequest(
    val startCursor: Int,
    val itemCount: Int
) {

    companion object {
        /**
         * Requests start at cursor 0. For example, ofCount(20) maps to offset "0" and limit "20"
         * through asMap.
         */
        fun ofCount(count: Int): PaginatedRequest {
            return PaginatedRequest(startCursor = 0, itemCount = count)
        }
    }

    fun asMap(): Map<String, String> = hashMapOf(
        "offset" to startCursor.toString(),
        "limit" to itemCount.toString()
    )

    override fun toString(): String {
        return "PaginatedRequestV2(startCursor=$startCursor, itemCount=$itemCount)"
    }
}
