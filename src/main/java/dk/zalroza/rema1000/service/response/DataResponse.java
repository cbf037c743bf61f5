/*
 * Generic envelope that Gson fills from a top-level data key; subclasses fix TData to a concrete
 * type so Gson can resolve the payload class.
 */
package dk.zalroza.rema1000.service.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataResponse<TData> {
    @Expose
    @SerializedName("data")
    private TData data;

    public TData getData() {
        return this.data;
    }

    public DataResponse() {
    }
}
