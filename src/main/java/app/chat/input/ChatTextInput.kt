/*
 * Pairs a chat's ItemsState with entered text as a MainScreen value.
 */
package app.chat.input

import app.base.MainScreen
import app.list2.ItemsState

class ChatTextInput(val chat: ItemsState, val text: CharSequence) : MainScreen
