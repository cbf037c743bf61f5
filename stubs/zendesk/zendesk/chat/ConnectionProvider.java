// Stand-in for zendesk.chat.ConnectionProvider (Zendesk Chat SDK v2 for Android): the chat connection.
package zendesk.chat;

public interface ConnectionProvider {
    void observeConnectionStatus(ObservationScope scope, Observer<ConnectionStatus> observer);

    ConnectionStatus getConnectionStatus();

    void connect();

    void disconnect();
}
