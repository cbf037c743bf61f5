/*
 * Bundles a chat summary, an agent status and a fixed list of timeline items into an items list.
 * toString prints the items one per line for logging.
 */
package app.chat

import app.actor.Actor
import app.list2.ItemsList
import app.list2.ItemsState
import app.media.TimelineItem
import status.AgentStatus

internal class ChatState2(private val chat : ItemsState,
                          private val status : AgentStatus,
                          private val items : List<TimelineItem>)
    : ItemsList {
        override val title = ""
        override fun getStatus() = status
        override fun getItems() = items
        override fun getSummary() = chat
        /**
         * Computed once at construction, so isEmpty2 returns true when at least one item comes
         * from an agent; an empty list gives false.
         */
        private val hasAgentMessage = items.any { it.actor.type == Actor.ActorType.AGENT }
        override fun isEmpty2() = hasAgentMessage

        override fun toString() = buildString {
            append("Zendesk chat ($chat) state:")

            for (item in items) {
                append("\n\t$item")
            }
        }
}
