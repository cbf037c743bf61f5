// Stand-in for zendesk.chat.Chat (Zendesk Chat SDK v2 for Android): set up with the account key, then gives the chat providers.
package zendesk.chat;

import android.content.Context;

public enum Chat {
    INSTANCE;

    private ChatSession session;

    public synchronized void init(Context context, String accountKey, String applicationId) {
        if (context == null || accountKey == null || accountKey.trim().isEmpty()) {
            com.zendesk.logger.Logger.d("Chat", "Chat cannot be initialized without an account key");
            return;
        }
        session = new ChatSession(accountKey, applicationId);
    }

    public synchronized Providers providers() {
        return session;
    }
}
