// Stand-in for zendesk.support.RequestProvider (Zendesk Support SDK for Android): ticket forms and new requests.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.util.List;

public interface RequestProvider {
    void createRequest(CreateRequest request, ZendeskCallback<Request> callback);

    void getTicketFormsById(List<Long> ticketFormIds, ZendeskCallback<List<TicketForm>> callback);
}
