package dk.zalroza.rema1000.service.response;

import M1.JsonField;
import M1.JsonName;

import android.annotation.SuppressLint;

import dk.zalroza.rema1000.model.Settings;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;

import java.util.List;

/**
 * Keeps the error fields next to the payload; success is judged only from the payload.
 */
public class ShoppingListResponse {
    @JsonField
    @JsonName("error_code")
    private int errorCode;

    @JsonField
    @JsonName("error_message")
    private String errorMessage;

    @JsonField
    @JsonName("response")
    private List<ShoppingList> response;

    @JsonField
    @JsonName("settings")
    private Settings settings;

    @JsonField
    @JsonName("unixtime")
    private long unixtime;

    @JsonField
    @JsonName("wait")
    private long wait;

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public List<ShoppingList> getResponse() {
        return this.response;
    }

    public Settings getSettings() {
        return this.settings;
    }

    public long getUnixtime() {
        return this.unixtime;
    }

    public long getWait() {
        return this.wait;
    }

    /**
     * True whenever "response" is present, even if error_code is non-zero. An empty list still
     * counts as success.
     */
    public boolean isSuccess() {
        return this.response != null;
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public String toString() {
        Long valueOf = Long.valueOf(this.unixtime);
        Long valueOf2 = Long.valueOf(this.wait);
        List<ShoppingList> list = this.response;
        return String.format("Unix time: %d, Wait: %d, List count: %d", valueOf, valueOf2, Integer.valueOf(list != null ? list.size() : 0));
    }

    public ShoppingListResponse() {
    }
}
