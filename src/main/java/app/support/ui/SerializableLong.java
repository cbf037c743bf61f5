/*
 * Immutable Serializable holder for a Long that may be null.
 */
package app.support.ui;

import java.io.Serializable;

public class SerializableLong implements Serializable {
    private final Long mValue;

    public SerializableLong(Long pValue){
        mValue = pValue;
    }

    public final Long getValue() {
        return mValue;
    }
}
