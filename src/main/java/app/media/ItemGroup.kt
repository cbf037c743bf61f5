package app.media

import app.actor.Actor
import org.joda.time.LocalDateTime

/**
 * A group of items
 */
class ItemGroup(private val items: Array<TimelineItem>) : TimelineItem {

    /**
     * All group values are copied once at construction from n7.h_2.t(items); later changes to the
     * array's contents are not reflected.
     */
    private val groupId: String = n7.h_2.t(items).id
    private val groupTitle: String = n7.h_2.t(items).title
    private val groupTimestamp: LocalDateTime = n7.h_2.t(items).timestamp
    private val groupActor: Actor = n7.h_2.t(items).actor
    private val groupSelected: Boolean = n7.h_2.t(items).selected

    /**
     * Returns the array itself, so callers can modify its contents.
     */
    fun getItems() = items

    override val id: String
        get() = groupId
    override val title: String
        get() = groupTitle
    override val timestamp: LocalDateTime
        get() = groupTimestamp
    override val actor: Actor
        get() = groupActor
    override val selected: Boolean
        get() = groupSelected

}
