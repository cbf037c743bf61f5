// Stand-in for zendesk.support.SimpleArticle (Zendesk Support SDK for Android): id and title of a suggested article.
package zendesk.support;

import org.json.JSONObject;

public class SimpleArticle {
    private final Long id;
    private final String title;

    public SimpleArticle(Long id, String title) {
        this.id = id;
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    static SimpleArticle fromJson(JSONObject json) {
        return new SimpleArticle(Json.optLong(json, "id"), Json.optString(json, "title"));
    }
}
