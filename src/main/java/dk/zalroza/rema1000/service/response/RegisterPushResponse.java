/*
 * Reads a numeric push registration id. The field has no @SerializedName, so Gson matches the JSON
 * key pushId unless a field naming policy is set.
 */
package dk.zalroza.rema1000.service.response;

import com.google.gson.annotations.Expose;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

public class RegisterPushResponse {
    @Expose
    private int pushId;

    public int getPushId() {
        return this.pushId;
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    @NonNull
    public String toString() {
        // Formats with the default locale, hence the lint suppression.
        return String.format("Push ID: %d", Integer.valueOf(this.pushId));
    }

    public RegisterPushResponse() {
    }
}
