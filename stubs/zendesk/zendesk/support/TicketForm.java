// Stand-in for zendesk.support.TicketForm (Zendesk Support SDK for Android): a ticket form and its fields.
package zendesk.support;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketForm {
    private final long id;
    private final String name;
    private final List<TicketField> ticketFields;

    TicketForm(long id, String name, List<TicketField> ticketFields) {
        this.id = id;
        this.name = name;
        this.ticketFields = ticketFields;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<TicketField> getTicketFields() {
        return ticketFields;
    }

    /** Reads {"ticket_forms":[{id, name, ticket_field_ids}], "ticket_fields":[...]}; fields keep the form's order. */
    static List<TicketForm> listFromJson(JSONObject json) throws JSONException {
        Map<Long, TicketField> fields = new HashMap<>();
        JSONArray fieldArray = json.optJSONArray("ticket_fields");
        if (fieldArray != null) {
            for (int i = 0; i < fieldArray.length(); i++) {
                TicketField field = TicketField.fromJson(fieldArray.getJSONObject(i));
                fields.put(field.getId(), field);
            }
        }
        List<TicketForm> forms = new ArrayList<>();
        JSONArray formArray = json.optJSONArray("ticket_forms");
        if (formArray != null) {
            for (int i = 0; i < formArray.length(); i++) {
                JSONObject form = formArray.getJSONObject(i);
                List<TicketField> formFields = new ArrayList<>();
                JSONArray ids = form.optJSONArray("ticket_field_ids");
                if (ids != null) {
                    for (int j = 0; j < ids.length(); j++) {
                        TicketField field = fields.get(ids.getLong(j));
                        if (field != null) {
                            formFields.add(field);
                        }
                    }
                }
                forms.add(new TicketForm(form.optLong("id"), Json.optString(form, "name"), formFields));
            }
        }
        return forms;
    }
}
