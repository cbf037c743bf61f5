// Stand-in for zendesk.support.TicketFieldOption (Zendesk Support SDK for Android): one choice of a drop-down ticket field.
package zendesk.support;

import org.json.JSONObject;

public class TicketFieldOption {
    private final long id;
    private final String name;
    private final String value;

    TicketFieldOption(long id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    static TicketFieldOption fromJson(JSONObject json) {
        return new TicketFieldOption(json.optLong("id"), Json.optString(json, "name"), Json.optString(json, "value"));
    }
}
