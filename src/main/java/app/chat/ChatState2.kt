package app.chat

import app.actor.Actor
import app.list2.ItemsList
import app.list2.ItemsState
import app.media.TimelineItem
import status.AgentStatus

internal class ChatState2(private val chat : ItemsState,
                          override val status : AgentStatus,
                          override val items : List<TimelineItem>)
    : ItemsList {
        override val title = ""
        override val summary
            get() = chat
        /**
         * Computed once from the initial items; e.g. one agent message among ten user messages
         * makes isEmpty2 true.
         */
        private val hasAgentMessage = items.any { it.actor.type == Actor.ActorType.AGENT }
        override val isEmpty2
            get() = hasAgentMessage

        override fun toString() = buildString {
            append("Zendesk chat ($summary) state:")

            for (item in items) {
                append("\n\t$item")
            }
        }
}
