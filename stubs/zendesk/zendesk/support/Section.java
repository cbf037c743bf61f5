// Stand-in for zendesk.support.Section (Zendesk Support SDK for Android): a help centre section within a category.
package zendesk.support;

import org.json.JSONObject;

public class Section {
    private Long id;
    private String name;
    private String description;
    private Long categoryId;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    static Section fromJson(JSONObject json) {
        Section section = new Section();
        section.id = Json.optLong(json, "id");
        section.name = Json.optString(json, "name");
        section.description = Json.optString(json, "description");
        section.categoryId = Json.optLong(json, "category_id");
        return section;
    }
}
