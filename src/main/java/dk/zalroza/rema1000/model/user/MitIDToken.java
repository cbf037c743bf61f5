/*
 * Gson model holding a single MitID token string under the JSON key token.
 */
package dk.zalroza.rema1000.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MitIDToken {
    @Expose
    @SerializedName("token")
    private String token;

    public MitIDToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
