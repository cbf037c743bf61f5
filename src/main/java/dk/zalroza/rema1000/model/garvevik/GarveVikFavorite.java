/*
 * Value holder for a favourite item id, with equality and hash code based only on that id, so
 * favourites with the same id behave as one entry in sets and maps.
 */
package dk.zalroza.rema1000.model.garvevik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.annotation.SuppressLint;

import java.util.Locale;

public class GarveVikFavorite {
    @Expose
    @SerializedName("id")
    private int id;

    public GarveVikFavorite(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public String toString() {
        // Locale.ROOT keeps the digits of the id the same whatever the device locale.
        return String.format(Locale.ROOT, "Favorite id: %d", id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        GarveVikFavorite that = (GarveVikFavorite) o;
        // getClass comparison means only instances of exactly this class can be equal.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
