/*
 * Holds a welcome message tied to one agent status. It is timestamped at creation and starts
 * checked. Whether it shows depends on the list's current status and its isEmpty2 flag.
 */
package app.chat

import app.actor.Actor
import app.list2.ItemsList
import app.media.Failure
import app.form.FormItem
import status.AgentStatus
import org.joda.time.LocalDateTime
import support.zendesk.article.ArticleScreen

internal class WelcomeMessageEntry(override val id : String, private val message : CharSequence,
                                   override val actor : Actor, private val forStatus : AgentStatus)
    : Failure, FormItem {
        private val text = message.toString()
        override val title
            get() = text
        /**
         * The timestamp is taken once, when the entry is built, not on each access.
         */
        override val timestamp : LocalDateTime = LocalDateTime.now()
        override val selected = true
        private var checked = true

        override fun getMessage() = message
        override fun getErrorType() = ArticleScreen::class.java
        override fun isChecked() = checked
        override fun setChecked(checked : Boolean) { this.checked = checked }

        /**
         * Online lists show only online welcome messages. In offline lists, an offline message
         * shows when isEmpty2 is false and an online one shows when it is true; for example,
         * forStatus ONLINE with isEmpty2 true gives false xor true = true.
         */
        override fun isVisibleFor(state : ItemsList) = when (state.status) {
            AgentStatus.ONLINE -> forStatus == AgentStatus.ONLINE
            AgentStatus.OFFLINE -> (forStatus == AgentStatus.OFFLINE) xor state.isEmpty2
        }

        override fun toString() = "Zendesk Chat welcome message (id: $id): $message"
}
