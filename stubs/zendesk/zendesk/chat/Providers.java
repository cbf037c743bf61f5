// Stand-in for zendesk.chat.Providers (Zendesk Chat SDK v2 for Android): the providers of the chat SDK.
package zendesk.chat;

public interface Providers {
    AccountProvider accountProvider();

    ChatProvider chatProvider();

    ConnectionProvider connectionProvider();

    ProfileProvider profileProvider();
}
