/*
 * Base for timeline entries backed by a chat log. Id and timestamp are read from the current log
 * on each access. updateChatLog lets subclasses compare the old and new logs before the swap.
 */
package app.chat

import app.actor.Actor
import app.media.TimelineItem
import app.form.FormItem
import org.joda.time.LocalDateTime
import zendesk.chat.ChatLog

internal abstract class ChatLogEntry(chatLog : ChatLog) : TimelineItem, FormItem {
    var chatLog : ChatLog = chatLog
        private set

    /**
     * The actor is built once from the constructor's log and is not rebuilt when updateChatLog
     * replaces it.
     */
    override val actor : Actor = ChatActor(chatLog)
    override val id
        get() = chatLog.id.toString()
    override val timestamp
        get() = LocalDateTime(chatLog.createdTimestamp)

    protected open fun onChatLogChanged(current : ChatLog, updated : ChatLog) {}

    /**
     * The hook runs before the assignment, so while it runs chatLog still holds the previous log.
     */
    fun updateChatLog(chatLog : ChatLog) {
        onChatLogChanged(this.chatLog, chatLog)
        this.chatLog = chatLog
    }
}
