package app.form;

import app.component.BaseComponent;
import app.config.FormConfig;
import app.filter.FilterItem;

/**
 * A contact form: its texts and its fields, in display order.
 */
public interface Form extends BaseComponent {
    FormConfig getConfiguration();

    FilterItem[] getFields();
}
