/*
 * Marker interface that adds no members, so every entry point is also a FormItem.
 */
package app.entry;

import app.form.FormItem;

public interface AppEntryPoint extends FormItem {
}
