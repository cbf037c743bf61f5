/*
 * Holds one newsletter subscription read from JSON, pairing its server id, read from the "id" key,
 * with its Newsletter. The class has no constructor or setters, so these values come from
 * deserialization.
 */
package dk.zalroza.rema1000.model.newsletter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsletterSubscription implements Serializable {

    @Expose
    @SerializedName("id")
    private int newsletterSubscriptionId;

    @Expose
    @SerializedName("newsletter")
    private Newsletter newsletter;

    public Newsletter getNewsletter() {
        return newsletter;
    }

    public int getNewsletterSubscriptionId() {
        return newsletterSubscriptionId;
    }
}
