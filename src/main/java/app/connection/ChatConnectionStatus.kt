/*
 * Chat connection states, typed as MainScreen so they can be passed as screens.
 */
package app.connection

import app.base.MainScreen

enum class ChatConnectionStatus : MainScreen {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    RECONNECTING,
    FAILED,
    UNREACHABLE
}
