package app.entry;

import form.FormItem;

/**
 * Marker type with no members beyond those of FormItem.
 */
public interface AppEntryPoint extends FormItem {
}
