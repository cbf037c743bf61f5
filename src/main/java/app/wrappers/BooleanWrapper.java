/*
 * Implements BooleanSource by wrapping the given Boolean in a BooleanHolder delegate.
 */
package app.wrappers;

import holders.BooleanHolder;

public class BooleanWrapper implements BooleanSource {

    private final BooleanHolder delegate;

    public BooleanWrapper(Boolean value) {
        delegate = new BooleanHolder(value);
    }
}
