/*
 * Carries the Gson body for a refresh-token call: grant type, client id and refresh token under
 * snake_case keys, with no getters.
 */
package dk.zalroza.rema1000.service.request.oauth2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RefreshTokenRequest {
    @Expose
    @SerializedName("grant_type")
    private String grantType;

    @Expose
    @SerializedName("client_id")
    private String clientId;

    @Expose
    @SerializedName("refresh_token")
    private String refreshToken;

    /**
     * The two-argument form sets grant_type itself, so only the client id and the token vary.
     */
    public RefreshTokenRequest(String clientId, String refreshToken) {
        this.grantType = "authorization_code";
        this.clientId = clientId;
        this.refreshToken = refreshToken;
    }

    /**
     * Use this form to send a grant type chosen by the caller.
     */
    public RefreshTokenRequest(String grantType, String clientId, String refreshToken) {
        this.grantType = grantType;
        this.clientId = clientId;
        this.refreshToken = refreshToken;
    }
}
