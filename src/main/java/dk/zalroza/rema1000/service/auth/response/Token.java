/*
 * Gson model of a token response, with four @Expose fields mapped from snake_case JSON keys, read
 * through getters and formatted together by toString. It implements Serializable, so a whole
 * instance can be serialized.
 */
package dk.zalroza.rema1000.service.auth.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class Token implements Serializable {

    @Expose
    @SerializedName("access_token")
    private String accessToken;

    @Expose
    @SerializedName("token_type")
    private String tokenType;

    /**
     * A missing key leaves this at 0 because the field is a primitive int.
     */
    @Expose
    @SerializedName("expires_in")
    private int expiresIn;

    @Expose
    @SerializedName("refresh_token")
    private String refreshToken;


    public String getAccessToken() {
        return accessToken;
    }


    public int getExpiresIn() {
        return expiresIn;
    }


    public String getRefreshToken() {
        return refreshToken;
    }


    public String getTokenType() {
        return tokenType;
    }


    @SuppressLint("DefaultLocale")
    @NonNull
    @Override
    public String toString() {
        // expiresIn fills the %d slot, and any null string field prints as "null".
        return String.format("Access token: %s, Refresh token: %s, type: %s, expires in: %d", accessToken, refreshToken, tokenType, expiresIn);
    }
}
