/*
 * Holds two strings from a payment vendor's JSON, "url" and "redirect_uri". Both are read-only
 * here, and the getters are the only way to reach them.
 */
package dk.zalroza.rema1000.model.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentVendor implements Serializable {

    @Expose
    @SerializedName("redirect_uri")
    private String redirectUri;

    @Expose
    @SerializedName("url")
    private String url;

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getUrl() {
        return url;
    }
}
