package dk.zalroza.rema1000.service.response;

import M1.JsonField;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

/**
 * pushId is a primitive, so a missing value reads as 0.
 */
public class RegisterPushResponse {
    @JsonField
    private int pushId;

    public int getPushId() {
        return this.pushId;
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    @NonNull
    public String toString() {
        return String.format("Push ID: %d", Integer.valueOf(this.pushId));
    }

    public RegisterPushResponse() {
    }
}
