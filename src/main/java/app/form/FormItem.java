package app.form;

import java.io.Serializable;

/**
 * Marker for everything the support screens keep in fragment arguments or pass on the event bus.
 */
public interface FormItem extends Serializable {
}
