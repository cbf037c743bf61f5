// Stand-in for zendesk.chat.ConnectionStatus (Zendesk Chat SDK v2 for Android): state of the chat connection.
package zendesk.chat;

public enum ConnectionStatus {
    CONNECTING, CONNECTED, DISCONNECTED, RECONNECTING, FAILED, UNREACHABLE
}
