/*
 * Wraps an ItemsList as a MainScreen value with readable text.
 */
package app.chat.input

import app.base.MainScreen
import app.list2.ItemsList

class ChatStateEvent(val chatState: ItemsList) : MainScreen {
    override fun toString() = "Chat state event: $chatState"
}
