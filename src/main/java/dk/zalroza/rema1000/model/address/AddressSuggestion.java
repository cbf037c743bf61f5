/*
 * Contract for one address suggestion: its type, suggestion and display texts, caret position,
 * optional id and coordinates, with nullability marked on each method.
 */
package dk.zalroza.rema1000.model.address;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

public interface AddressSuggestion extends Serializable {
    @NonNull
    AddressType getType();

    @NonNull
    String getSuggestionText();

    @NonNull
    String getDisplayText1();

    @Nullable
    String getDisplayText2();

    int getCaretPosition();

    @Nullable
    String getId();

    double getLongitude();

    double getLatitude();
}
