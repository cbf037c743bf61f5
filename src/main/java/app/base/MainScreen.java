package app.base;

import form.FormItem;

/**
 * Marker for top-level screens; adds nothing to FormItem.
 */
public interface MainScreen extends FormItem {
}
