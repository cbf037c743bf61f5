/*
 * Wraps a chat log together with a component so the pair can be shown as item media. The checked
 * flag starts false and callers toggle it.
 */
package app.chat

import app.media.ItemMedia
import app.component.BaseComponent
import zendesk.chat.ChatLog

internal class ChatItemEntry(chatLog : ChatLog, private val item : BaseComponent)
    : ChatLogEntry(chatLog), ItemMedia {
        /**
         * The title is read once at construction, so later changes to the component's title do not
         * show here.
         */
        override val title = item.title
        override val selected = true
        private var checked = false

        override fun getItem() = item
        override fun isChecked() = checked
        override fun setChecked(checked : Boolean) { this.checked = checked }
}
