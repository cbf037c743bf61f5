/*
 * Search list placeholder for no results, identified by a fixed constant id.
 */
package app.search

open class NoResultsItem(override val title:String ) : SearchItem {
    companion object;
    override val id: String ="NO_RESULTS_ID"
}
