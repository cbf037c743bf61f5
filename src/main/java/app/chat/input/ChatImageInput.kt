/*
 * Bundles a chat, an image file and an integer code into one MainScreen value.
 */
package app.chat.input

import app.base.MainScreen
import app.list2.ItemsState
import java.io.File

class ChatImageInput(
    val chat: ItemsState,
    val file: File,
    val code: Int
) : MainScreen {
    override fun toString() = "Chat image input: $file, code: $code"
}
