// Stand-in for zendesk.support.Category (Zendesk Support SDK for Android): a help centre category.
package zendesk.support;

import org.json.JSONObject;

public class Category {
    private Long id;
    private String name;
    private String description;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    static Category fromJson(JSONObject json) {
        Category category = new Category();
        category.id = Json.optLong(json, "id");
        category.name = Json.optString(json, "name");
        category.description = Json.optString(json, "description");
        return category;
    }
}
