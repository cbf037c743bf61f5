/*
 * Shows a status line from a chat log with text supplied by the caller. The entry is unselected
 * and hidden whenever the log's participant maps to the user type.
 */
package app.chat

import app.actor.Actor
import app.list2.ItemsList
import app.media.Media
import zendesk.chat.ChatLog

internal class ChatStatusEntry(chatLog : ChatLog, private val text : String)
    : ChatLogEntry(chatLog), Media {
        override val title
            get() = text
        override val selected = false

        override fun isVisibleFor(state : ItemsList) = actor.type != Actor.ActorType.USER

        override fun toString() = "Status message: $title, actor: $actor"
}
