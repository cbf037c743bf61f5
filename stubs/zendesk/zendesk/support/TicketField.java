// Stand-in for zendesk.support.TicketField (Zendesk Support SDK for Android): one field of a ticket form.
package zendesk.support;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TicketField {
    private long id;
    private TicketFieldType type;
    private String titleInPortal;
    private String description;
    private String regexpForValidation;
    private boolean requiredInPortal;
    private List<TicketFieldOption> ticketFieldOptions;

    public long getId() {
        return id;
    }

    public TicketFieldType getType() {
        return type;
    }

    public String getTitleInPortal() {
        return titleInPortal;
    }

    public String getDescription() {
        return description;
    }

    public String getRegexpForValidation() {
        return regexpForValidation;
    }

    public boolean isRequiredInPortal() {
        return requiredInPortal;
    }

    public List<TicketFieldOption> getTicketFieldOptions() {
        return ticketFieldOptions;
    }

    static TicketField fromJson(JSONObject json) {
        TicketField field = new TicketField();
        field.id = json.optLong("id");
        field.type = TicketFieldType.fromApiValue(json.optString("type"));
        field.titleInPortal = Json.optString(json, "title_in_portal");
        field.description = Json.optString(json, "description");
        field.regexpForValidation = Json.optString(json, "regexp_for_validation");
        field.requiredInPortal = json.optBoolean("required_in_portal");
        field.ticketFieldOptions = new ArrayList<>();
        JSONArray options = json.optJSONArray("custom_field_options");
        if (options != null) {
            for (int i = 0; i < options.length(); i++) {
                field.ticketFieldOptions.add(TicketFieldOption.fromJson(options.optJSONObject(i)));
            }
        }
        return field;
    }
}
