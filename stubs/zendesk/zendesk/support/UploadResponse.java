// Stand-in for zendesk.support.UploadResponse (Zendesk Support SDK for Android): token of an uploaded attachment.
package zendesk.support;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UploadResponse {
    private String token;
    private Date expiresAt;
    private Attachment attachment;

    public String getToken() {
        return token;
    }

    public Date getExpiresAt() {
        return expiresAt;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    static UploadResponse fromJson(JSONObject json) {
        UploadResponse response = new UploadResponse();
        response.token = Json.optString(json, "token");
        String expires = Json.optString(json, "expires_at");
        if (expires != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                response.expiresAt = format.parse(expires);
            } catch (ParseException e) {
                response.expiresAt = null;
            }
        }
        JSONObject attachment = json.optJSONObject("attachment");
        response.attachment = attachment == null ? null : Attachment.fromJson(attachment);
        return response;
    }
}
