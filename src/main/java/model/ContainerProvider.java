/*
 * Form item interface that also exposes a GroupProvider through getContainer.
 */
package model;

import app.form.FormItem;

public interface ContainerProvider extends FormItem {
    GroupProvider getContainer();
}
