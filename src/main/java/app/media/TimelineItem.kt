/*
 * Timeline entries, naturally ordered by timestamp through compareTo, that expose an actor and a
 * selection flag; isVisibleFor lets items hide per list state and defaults to visible.
 */
package app.media

import app.actor.Actor
import app.list2.ItemsList
import app.search.SearchItem
import org.joda.time.LocalDateTime

/**
 * An item on a timeline
 */
interface TimelineItem : SearchItem, Comparable<TimelineItem> {
    override fun compareTo(other: TimelineItem) = compareTimestamp(other)

    fun compareTimestamp(other: TimelineItem): Int {
        return timestamp.compareTo(other.timestamp)
    }

    fun isVisibleFor(state: ItemsList): Boolean = true

    val timestamp: LocalDateTime
    val actor: Actor
    val selected: Boolean
}
