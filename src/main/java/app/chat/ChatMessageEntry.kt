package app.chat

import app.media.Failure
import range.MessageRange
import text.TextRanges
import support.zendesk.article.ArticleItem
import zendesk.chat.ChatLog

internal class ChatMessageEntry(chatLog : ChatLog.Message,
                                private val range : MessageRange = TextRanges.fullRange(chatLog.message))
    : ChatLogEntry(chatLog), Failure {
        override val errorType = ArticleItem::class.java
        /**
         * Recomputed on each read from the current log, so it follows updateChatLog.
         */
        override val message
            get() = TextRanges.highlight((chatLog as ChatLog.Message).message, range)
        override val isSelected = true
        override var isChecked = false
        override val title
            get() = (chatLog as ChatLog.Message).message

        override fun toString() = "Message: $message, actor: $actor"
}
