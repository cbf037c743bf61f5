package app.componentholder;

/**
 * The placeholder choice shown before the user picks an option.
 */
public final class NotSelectedChoice implements GeneratedComponentHolder {
    private final String title;

    public NotSelectedChoice(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "Not selected: " + title;
    }
}
