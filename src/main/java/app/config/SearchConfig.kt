/*
 * Holds the four texts of the search feature, nested inside ScreenConfig.
 */
package app.config

import java.io.Serializable

open class SearchConfig(
    val searchTitle: String,
    val searchHint: String,
    val searchResultsTitle: String,
    val searchNoResultsText: String
) : Serializable {
    companion object
}
