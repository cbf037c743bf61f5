// Stand-in for zendesk.chat.AccountStatus (Zendesk Chat SDK v2 for Android): whether agents are online.
package zendesk.chat;

public enum AccountStatus {
    ONLINE, OFFLINE
}
