/*
 * Presents an attachment chat log as file media and tracks whether its URL appears or disappears
 * across updates. When an update changes whether a URL is present, a UrlChangePayload is staged.
 * The diffing calls then report the contents as changed and hand the payload over once, clearing
 * it. File and URI are read from the current log each time.
 */
package app.chat

import android.net.Uri
import app.media.FileMedia
import app.search.SearchItem
import java.io.File
import payload.UrlChangePayload
import zendesk.chat.ChatLog

internal class ChatMediaEntry(chatLog : ChatLog.AttachmentMessage)
    : ChatLogEntry(chatLog), FileMedia {
        /**
         * Starts from whether the first attachment has a URL, so a later update stages a payload
         * only if that presence changes.
         */
        private var hasUrl = chatLog.attachment.url != null
        private var pendingPayload : Any? = null

        override val title = ""
        override val selected = true
        /**
         * A non-attachment update throws in onChatLogChanged before it is stored, so this cast
         * only ever sees attachment messages.
         */
        override fun getFile() : File? = (chatLog as ChatLog.AttachmentMessage).attachment.file
        override fun getUri() : Uri? {
                val url = (chatLog as ChatLog.AttachmentMessage).attachment.url

                return if (url != null) Uri.parse(url) else null
            }
        private var checked = false
        override fun isChecked() = checked
        override fun setChecked(checked : Boolean) { this.checked = checked }

        private fun updateHasUrl(hasUrl : Boolean) {
            // Example: a log without a URL updated to one with a URL stages
            // UrlChangePayload(true). A second update that keeps the URL stages nothing and leaves
            // the earlier payload in place.
            if (hasUrl != this.hasUrl) {
                pendingPayload = UrlChangePayload(hasUrl)
                this.hasUrl = hasUrl
            }
        }

        override fun onChatLogChanged(current : ChatLog, updated : ChatLog) {
            onAttachmentUpdated(current as ChatLog.AttachmentMessage, updated as ChatLog.AttachmentMessage)
        }

        protected open fun onAttachmentUpdated(current : ChatLog.AttachmentMessage, updated : ChatLog.AttachmentMessage) {
            super.onChatLogChanged(current, updated)
            updateHasUrl(updated.attachment.url != null)
        }

        override fun areContentsTheSame(oldItem : SearchItem) : Boolean {
            // Contents count as the same only when nothing is staged, and reading the payload here
            // does not clear it.
            val payload = pendingPayload

            return payload == null
        }

        override fun getChangePayload(oldItem : SearchItem) : Any? {
            val payload = pendingPayload
            // Clearing the payload means it reaches one diff only. Calling this before
            // areContentsTheSame would make that check report no change.
            pendingPayload = null

            return payload
        }

        override fun toString() = "Media: uri: ${getUri()}, file: ${getFile()}, actor: $actor"
}
