package app.chat

import app.media.ItemMedia
import component.BaseComponent
import zendesk.chat.ChatLog

internal class ChatItemEntry(chatLog : ChatLog, override val item : BaseComponent)
    : ChatLogEntry(chatLog), ItemMedia {
        /**
         * Read from the component once, at construction.
         */
        override val title = item.title
        override val isSelected = true
        override var isChecked = false
}
