// Stand-in for zendesk.support.Article (Zendesk Support SDK for Android): a help centre article with its HTML body.
package zendesk.support;

import org.json.JSONObject;

import java.util.List;

public class Article {
    private Long id;
    private String title;
    private String body;
    private Long sectionId;
    private List<String> labelNames;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public List<String> getLabelNames() {
        return labelNames;
    }

    static Article fromJson(JSONObject json) {
        Article article = new Article();
        article.id = Json.optLong(json, "id");
        article.title = Json.optString(json, "title");
        article.body = Json.optString(json, "body");
        article.sectionId = Json.optLong(json, "section_id");
        article.labelNames = Json.strings(json.optJSONArray("label_names"));
        return article;
    }
}
