/*
 * Search list item contract: identity compares ids, and by default contents always count as equal
 * with no change payload.
 */
package app.search

import app.component.BaseComponent

interface SearchItem : BaseComponent {
    val id:String
    fun areItemsTheSame(oldItem: SearchItem): Boolean {
        return id == oldItem.id
    }

    fun getChangePayload(oldItem: SearchItem): Any? {
        return null
    }

    fun areContentsTheSame(oldItem: SearchItem): Boolean {
        return true
    }
}
