/*
 * Serializable value holding a search's text; equality compares only the text.
 */
package model

import java.io.Serializable

data class SearchQuery(val text: String) : Serializable
