package app.media

import app.actor.Actor
import org.joda.time.LocalDateTime

/**
 * A group of items
 */
class ItemGroup(private val items: Array<TimelineItem>) : TimelineItem {

    /**
     * All group values are copied once at construction from items.first(); later changes to the
     * array's contents are not reflected.
     */
    private val groupId: String = items.first().id
    private val groupTitle: String = items.first().title
    private val groupTimestamp: LocalDateTime = items.first().timestamp
    private val groupActor: Actor = items.first().actor
    private val groupSelected: Boolean = items.first().selected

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
