// Stand-in for zendesk.support.TicketFieldType (Zendesk Support SDK for Android): the kinds of ticket field.
package zendesk.support;

public enum TicketFieldType {
    Subject("subject"), Description("description"), Text("text"), TextArea("textarea"), Checkbox("checkbox"),
    Date("date"), Integer("integer"), Decimal("decimal"), Regexp("regexp"), PartialCreditCard("partialcreditcard"),
    Tagger("tagger"), MultiSelect("multiselect"), Status("status"), Priority("priority"), TicketType("tickettype"),
    Unknown("unknown");

    private final String apiValue;

    TicketFieldType(String apiValue) {
        this.apiValue = apiValue;
    }

    static TicketFieldType fromApiValue(String value) {
        for (TicketFieldType type : values()) {
            if (type.apiValue.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return Unknown;
    }
}
