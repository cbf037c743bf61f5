package dk.zalroza.rema1000.model.garvevik;

import M1.a_2;
import M1.c_2;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

public class GarveVikLastModified {

    @a_2
    @c_2("last_modified")
    private long lastModified;


    public long getLastModified() {
        return lastModified;
    }

    /**
     * Formats with the default locale, so the digits may follow that locale.
     */
    @SuppressLint("DefaultLocale")
    @Override
    @NonNull
    public String toString() {
        return String.format("Last modified: %d", lastModified);
    }
}
