/*
 * Labels a timeline item with its actor's name, copying the actor and timestamp from the wrapped
 * item once at construction.
 */
package app.media

import app.actor.Actor
import org.joda.time.LocalDateTime

/**
 * A name label on a timeline
 */
class NameLabelItem constructor(item: TimelineItem) : TimelineItem {

    private val actorName: String = item.actor.name
    /**
     * Calls the title getter, so id also becomes the actor name; this works only because actorName
     * is set on the line above.
     */
    private val labelTitle: String = title
    private val labelTimestamp: LocalDateTime = item.timestamp
    private val labelActor: Actor = item.actor
    private var labelSelected: Boolean = false

    override val id: String
        get() = labelTitle
    override val title: String
        get() = actorName
    override val timestamp: LocalDateTime
        get() = labelTimestamp
    override val actor: Actor
        get() = labelActor
    override val selected: Boolean
        get() = labelSelected

    override fun toString(): String {
        return "Name label: $title"
    }
}
