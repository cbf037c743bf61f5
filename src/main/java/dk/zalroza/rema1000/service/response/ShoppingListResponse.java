/*
 * Maps a shopping-list response body: an error code and message, the lists themselves, settings, a
 * unix time and a wait value. isSuccess depends only on whether the list array arrived. toString
 * condenses the time, the wait and the list size into one line.
 */
package dk.zalroza.rema1000.service.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.annotation.SuppressLint;

import dk.zalroza.rema1000.model.Settings;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;

import java.util.List;

public class ShoppingListResponse {
    @Expose
    @SerializedName("error_code")
    private int errorCode;

    @Expose
    @SerializedName("error_message")
    private String errorMessage;

    @Expose
    @SerializedName("response")
    private List<ShoppingList> response;

    @Expose
    @SerializedName("settings")
    private Settings settings;

    /**
     * Both long fields read as 0 when their keys are absent.
     */
    @Expose
    @SerializedName("unixtime")
    private long unixtime;

    @Expose
    @SerializedName("wait")
    private long wait;

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Returns null rather than an empty list when the key is absent, so check isSuccess first.
     */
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

    public boolean isSuccess() {
        // An empty array still counts as success. Only a missing or null response key counts as
        // failure, whatever errorCode holds.
        return this.response != null;
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public String toString() {
        Long valueOf = Long.valueOf(this.unixtime);
        Long valueOf2 = Long.valueOf(this.wait);
        List<ShoppingList> list = this.response;
        // For example, unixtime 100, wait 5 and two lists give "Unix time: 100, Wait: 5, List
        // count: 2"; a null list prints a count of 0.
        return String.format("Unix time: %d, Wait: %d, List count: %d", valueOf, valueOf2, Integer.valueOf(list != null ? list.size() : 0));
    }

    public ShoppingListResponse() {
    }
}
