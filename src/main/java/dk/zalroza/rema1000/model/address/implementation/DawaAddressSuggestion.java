/*
 * Implements AddressSuggestion over a Gson-parsed JSON suggestion and turns its raw fields into
 * the neutral interface. The type maps through DawaAddressType. The two display texts come from
 * splitting forslagstekst at its first newline. The id and coordinates come from the nested data
 * object, with defaults when that object is absent.
 */
package dk.zalroza.rema1000.model.address.implementation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.zalroza.rema1000.model.address.AddressSuggestion;
import dk.zalroza.rema1000.model.address.AddressType;

import java.io.Serializable;

public class DawaAddressSuggestion implements AddressSuggestion {
    @Expose
    @SerializedName("type")
    private DawaAddressType type;

    @Expose
    @SerializedName("tekst")
    private String tekst;

    @Expose
    @SerializedName("forslagstekst")
    private String forslagstekst;

    @Expose
    @SerializedName("caretpos")
    private int caretpos;

    @Expose
    @SerializedName("data")
    private Data data;

    /**
     * Nested JSON object; x feeds getLongitude and y feeds getLatitude.
     */
    private static class Data implements Serializable {
        @Expose
        @SerializedName("id")
        String id;

        @Expose
        @SerializedName("y")
        double y;

        @Expose
        @SerializedName("x")
        double x;

        @Override
        public String toString() {
            return String.format("Data{id='%s', x=%s, y=%s}", id, x, y);
        }
    }

    @Override
    @NonNull
    public AddressType getType() {
        // A missing type, or one Gson cannot match to a constant, leaves the field null, and that
        // is reported as UNDEFINED.
        return type != null ? type.toAddressType() : AddressType.UNDEFINED;
    }

    @NonNull
    @Override
    public String getSuggestionText() {
        return tekst == null ? "" : tekst;
    }

    @Override
    @NonNull
    public String getDisplayText1() {
        // Takes the first line, so "A\nB\nC" gives "A"; text without a newline is returned whole.
        return forslagstekst.contains("\n") ? forslagstekst.split("\n")[0] : forslagstekst;
    }

    @Nullable
    @Override
    public String getDisplayText2() {
        // The limit of 2 keeps everything after the first newline, so "A\nB\nC" gives "B\nC"; text
        // without a newline has no second line.
        return forslagstekst.contains("\n") ? forslagstekst.split("\n", 2)[1] : null;
    }

    @Override
    public int getCaretPosition() {
        return caretpos;
    }

    @Nullable
    @Override
    public String getId() {
        return data != null ? data.id : null;
    }

    @Override
    public double getLongitude() {
        // Without data this returns 0, not a real coordinate, and getLatitude does the same.
        return data != null ? data.x : 0;
    }

    @Override
    public double getLatitude() {
        return data != null ? data.y : 0;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public String toString() {
        return String.format("DawaAddressSuggestion{type=%s, tekst='%s', forslagstekst='%s', caretpos=%d, data=%s}", type, tekst, forslagstekst, caretpos, data);
    }
}
