/*
 * Gson wrapper whose JSON key "tokens" holds a single Token object, read through getToken().
 */
package dk.zalroza.rema1000.service.auth.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tokens implements Serializable {

    @Expose
    @SerializedName("tokens")
    private Token token;


    public Token getToken() {
        return token;
    }
}
