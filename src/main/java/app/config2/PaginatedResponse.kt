package app.config2

import app.version.PaginatedRequest

data class PaginatedResponse(val results: Any?, val pageInfo: PageInfo) {

    /**
     * Empty results keep the start cursor; start 20 with 10 of 10 items gives cursor "30",
     * hasNextPage true.
     */
    companion object {

        // The next cursor moves past the returned items; a full page means more may follow.
        operator fun invoke(request: PaginatedRequest, response: List<*>): PaginatedResponse =
            if (response.isEmpty()) PaginatedResponse(response, PageInfo(request.startCursor.toString(), false))
            else PaginatedResponse(
                response,
                PageInfo(
                    (request.startCursor + response.size).toString(),
                    response.size == request.itemCount
                )
            )
    }
}
