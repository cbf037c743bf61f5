// Stand-in for zendesk.chat.ProfileProvider (Zendesk Chat SDK v2 for Android): the visitor's details.
package zendesk.chat;

import com.zendesk.service.ZendeskCallback;

public interface ProfileProvider {
    void setVisitorInfo(VisitorInfo visitorInfo, ZendeskCallback<Void> callback);
}
