/*
 * Titled search item that also carries a GroupProvider for the entry.
 */
package app.search

import model.GroupProvider

open class SearchableItem(title: String, val searchable: GroupProvider ) : TitledItem(title)
