// Stand-in for zendesk.support.CustomField (Zendesk Support SDK for Android): a ticket field id and the value given for it.
package zendesk.support;

public class CustomField {
    private final Long id;
    private final Object value;

    public CustomField(Long id, Object value) {
        this.id = id;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public Object getValue() {
        return value;
    }
}
