// Stand-in for zendesk.chat.AccountProvider (Zendesk Chat SDK v2 for Android): the chat account and its status.
package zendesk.chat;

import com.zendesk.service.ZendeskCallback;

public interface AccountProvider {
    void getAccount(ZendeskCallback<Account> callback);

    void observeAccount(ObservationScope scope, Observer<Account> observer);
}
