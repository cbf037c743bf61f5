// Stand-in for zendesk.support.Attachment (Zendesk Support SDK for Android): an uploaded file and where it can be fetched.
package zendesk.support;

import org.json.JSONObject;

public class Attachment {
    private Long id;
    private String fileName;
    private String url;
    private String contentType;
    private Long size;

    public Long getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getContentType() {
        return contentType;
    }

    public Long getSize() {
        return size;
    }

    static Attachment fromJson(JSONObject json) {
        Attachment attachment = new Attachment();
        attachment.id = Json.optLong(json, "id");
        attachment.fileName = Json.optString(json, "file_name");
        attachment.url = Json.optString(json, "content_url");
        attachment.contentType = Json.optString(json, "content_type");
        attachment.size = Json.optLong(json, "size");
        return attachment;
    }
}
