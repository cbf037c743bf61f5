// Stand-in for zendesk.support.Request (Zendesk Support SDK for Android): a submitted support request.
package zendesk.support;

import org.json.JSONObject;

public class Request {
    private String id;
    private String subject;
    private String description;
    private String status;

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    static Request fromJson(JSONObject json) {
        Request request = new Request();
        request.id = Json.optString(json, "id");
        request.subject = Json.optString(json, "subject");
        request.description = Json.optString(json, "description");
        request.status = Json.optString(json, "status");
        return request;
    }

    @Override
    public String toString() {
        return "Request{id=" + id + ", subject=" + subject + ", status=" + status + "}";
    }
}
