// Stand-in for zendesk.chat.ChatParticipant (Zendesk Chat SDK v2 for Android): who wrote a chat log entry.
package zendesk.chat;

public enum ChatParticipant {
    VISITOR, AGENT, TRIGGER, SYSTEM
}
