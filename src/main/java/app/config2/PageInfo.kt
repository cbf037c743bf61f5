/*
 * Holds a cursor position and whether another page of results may follow.
 */
package app.config2

data class PageInfo(val lastCursor: String, val hasNextPage: Boolean)
