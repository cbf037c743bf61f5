// Stand-in for zendesk.support.CreateRequest (Zendesk Support SDK for Android): a new support request to submit.
package zendesk.support;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CreateRequest {
    private Long ticketFormId;
    private String subject;
    private String description;
    private List<String> attachments = new ArrayList<>();
    private List<CustomField> customFields = new ArrayList<>();

    public Long getTicketFormId() {
        return ticketFormId;
    }

    public void setTicketFormId(Long ticketFormId) {
        this.ticketFormId = ticketFormId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Upload tokens of the attachments. */
    public List<String> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<String> attachments) {
        this.attachments = attachments == null ? new ArrayList<>() : attachments;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields == null ? new ArrayList<>() : customFields;
    }

    JSONObject toJson() throws JSONException {
        JSONObject comment = new JSONObject()
                .put("body", description)
                .put("uploads", new JSONArray(attachments));
        JSONArray fields = new JSONArray();
        for (CustomField field : customFields) {
            fields.put(new JSONObject().put("id", field.getId()).put("value", field.getValue()));
        }
        return new JSONObject()
                .put("ticket_form_id", ticketFormId)
                .put("subject", subject)
                .put("comment", comment)
                .put("custom_fields", fields);
    }
}
