package dk.zalroza.rema1000.service.response;

import M1.JsonField;
import M1.JsonName;

/**
 * The token sits one level down, under "data".
 */
public class CashRegisterTokenResponse {
    @JsonField
    @JsonName ("data")
    private Data  data;
    private static class Data {
        @JsonField
        @JsonName ("token")
        private String  token;
    }

    /**
     * Returns null when "data" is absent, so callers must handle a missing token.
     */
    public String getToken(){
        return data != null ? data.token : null;
    }

    public CashRegisterTokenResponse(){}
}
