package dk.zalroza.rema1000.service.response;

import M1.JsonField;
import M1.JsonName;

/**
 * Generic wrapper for responses whose payload sits under "data".
 */
public class DataResponse<TData> {
    @JsonField
    @JsonName("data")
    private TData data;

    /**
     * May be null when the response had no "data".
     */
    public TData getData() {
        return this.data;
    }

    public DataResponse() {
    }
}
