/*
 * Turns a chat log's participant, nickname and display name into an actor. Visitors become users,
 * agents stay agents, and triggers and system messages both become the system type.
 */
package app.chat

import app.actor.Actor
import app.form.FormItem
import zendesk.chat.ChatLog
import zendesk.chat.ChatParticipant

internal class ChatActor(fromLog : ChatLog) : Actor, FormItem {
    /**
     * The when covers each participant value and has no else branch.
     */
    override val type = when (fromLog.chatParticipant) {
        ChatParticipant.VISITOR -> Actor.ActorType.USER
        ChatParticipant.AGENT -> Actor.ActorType.AGENT
        ChatParticipant.TRIGGER,
        ChatParticipant.SYSTEM -> Actor.ActorType.SYSTEM
    }
    /**
     * A missing nickname or display name becomes an empty string, so id and name are never null.
     */
    override val id = fromLog.nick ?: ""
    private val displayName = fromLog.displayName ?: ""

    override val name
        get() = displayName

    override fun toString() = "Actor: $type, $name"
}
