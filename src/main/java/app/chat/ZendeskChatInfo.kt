/*
 * Exposes a chat configuration as an item state and form source, with a fixed display label and a
 * title taken from the configuration's root title.
 */
package app.chat

import app.config.ChatConfig
import app.list2.ItemsState
import form.FormSource
import app.form.FormItem

internal class ZendeskChatInfo(private val configuration : ChatConfig)
    : ItemsState, FormItem, FormSource {
        override val title = result.rootTitle
        private val displayName = "Zendesk Chat"

        override fun getLabel() = displayName

        override fun getResult() = configuration

        override fun toString() = "$displayName ($title)"
}
