// Stand-in for zendesk.chat.Agent (Zendesk Chat SDK v2 for Android): an agent taking part in the chat.
package zendesk.chat;

public class Agent {
    private final String nick;
    private final String displayName;

    Agent(String nick, String displayName) {
        this.nick = nick;
        this.displayName = displayName;
    }

    public String getNick() {
        return nick;
    }

    public String getDisplayName() {
        return displayName;
    }
}
