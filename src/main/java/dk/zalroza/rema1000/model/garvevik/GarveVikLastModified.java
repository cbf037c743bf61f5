/*
 * Gson target for the last_modified value of a JSON response. No constructor sets it, so it stays
 * 0 unless parsing fills it. toString gives, for example, "Last modified: 1700".
 */
package dk.zalroza.rema1000.model.garvevik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

public class GarveVikLastModified {

    @Expose
    @SerializedName("last_modified")
    private long lastModified;


    public long getLastModified() {
        return lastModified;
    }

    @SuppressLint("DefaultLocale")
    @Override
    @NonNull
    public String toString() {
        return String.format("Last modified: %d", lastModified);
    }
}
