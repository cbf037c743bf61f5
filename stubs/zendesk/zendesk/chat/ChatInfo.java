// Stand-in for zendesk.chat.ChatInfo (Zendesk Chat SDK v2 for Android): whether a chat is going on.
package zendesk.chat;

public class ChatInfo {
    private final boolean chatting;

    ChatInfo(boolean chatting) {
        this.chatting = chatting;
    }

    public boolean isChatting() {
        return chatting;
    }
}
