/*
 * Holds the form fields of an OAuth authorization-code token exchange. Each field is named for
 * Gson with the snake_case key that the request body uses. Instances are only built through the
 * two constructors and have no getters.
 */
package dk.zalroza.rema1000.service.request.oauth2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccessTokenRequest {
    @Expose
    @SerializedName("grant_type")
    private String grantType;

    @Expose
    @SerializedName("client_id")
    private String clientId;

    @Expose
    @SerializedName("redirect_uri")
    private String redirectUri;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("code_verifier")
    private String codeVerifier;

    /**
     * Fixes grant_type to authorization_code, so the caller supplies only the client id, redirect
     * URI, the code and its code verifier.
     */
    public AccessTokenRequest(String clientId, String redirectUri, String code, String codeVerifier) {
        this.grantType = "authorization_code";
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.code = code;
        this.codeVerifier = codeVerifier;
    }

    /**
     * Lets the caller supply any grant type; none of the values are checked or defaulted.
     */
    public AccessTokenRequest(String grantType, String clientId, String redirectUri, String code, String codeVerifier) {
        this.grantType = grantType;
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.code = code;
        this.codeVerifier = codeVerifier;
    }
}
