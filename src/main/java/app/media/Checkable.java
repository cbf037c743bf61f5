package app.media;

import app.form.FormItem;

/**
 * Shared by ItemMedia, FileMedia and Failure, so each carries a checked state.
 */
public interface Checkable extends FormItem {

    /**
     * True if the item is checked
     *
     * @return
     */
    public boolean isChecked();

    /**
     * Sets the checked status of this item
     *
     * @param checked
     */
    public void setChecked(boolean checked);
}
