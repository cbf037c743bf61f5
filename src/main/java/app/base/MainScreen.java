/*
 * Marks a form item as a main screen, adding no members of its own.
 */
package app.base;

import app.form.FormItem;

public interface MainScreen extends FormItem {
}
