/*
 * Wraps the ItemsState of a chat as a MainScreen request.
 */
package app.chat.input

import app.base.MainScreen
import app.list2.ItemsState

class ChatStateRequest(val chat: ItemsState) : MainScreen {
    override fun toString() = "Chat state request for chat: $chat"
}
