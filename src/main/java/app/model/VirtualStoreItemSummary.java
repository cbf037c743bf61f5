package app.model;

/**
 * One catalogue item as a raw query reads it: only its id, name and underline.
 */
public class VirtualStoreItemSummary {
    private final int id;
    private final String name;
    private final String underline;

    public VirtualStoreItemSummary(int id, String name, String underline) {
        this.id = id;
        this.name = name;
        this.underline = underline;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUnderline() {
        return underline;
    }
}
