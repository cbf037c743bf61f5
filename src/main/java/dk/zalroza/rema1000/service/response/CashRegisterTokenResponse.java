/*
 * Unwraps a JSON body shaped as a data object holding a token into one token string, keeping the
 * nested wrapper class private.
 */
package dk.zalroza.rema1000.service.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashRegisterTokenResponse {
    @Expose
    @SerializedName ("data")
    private Data  data;
    private static class Data {
        @Expose
        @SerializedName ("token")
        private String  token;
    }

    public String getToken(){
        // Gives null when the data object is absent, and also when it lacks a token key.
        return data != null ? data.token : null;
    }

    public CashRegisterTokenResponse(){}
}
