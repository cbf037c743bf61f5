/*
 * Presents a text chat log as a failure-style message whose text is highlighted over a range. By
 * default the range covers the whole message.
 */
package app.chat

import app.media.Failure
import text.TextRanges
import support.zendesk.article.ArticleScreen
import zendesk.chat.ChatLog

internal class ChatMessageEntry(chatLog : ChatLog.Message,
                                private val range : IntRange = TextRanges.fullRange(chatLog.message))
    : ChatLogEntry(chatLog), Failure {
        override fun getErrorType() = ArticleScreen::class.java
        override fun getMessage() = TextRanges.highlight((chatLog as ChatLog.Message).message, range)
        override val selected = true
        private var checked = false
        override fun isChecked() = checked
        override fun setChecked(checked : Boolean) { this.checked = checked }
        /**
         * The title is the plain message text, while getMessage returns the highlighted form.
         */
        override val title
            get() = (chatLog as ChatLog.Message).message

        override fun toString() = "Message: ${getMessage()}, actor: $actor"
}
