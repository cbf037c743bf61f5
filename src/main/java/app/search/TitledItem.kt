/*
 * Search item whose id equals its title, so items with equal titles match.
 */
package app.search

open class TitledItem(final override val title: String) : SearchItem {
    override val id: String = title
}
