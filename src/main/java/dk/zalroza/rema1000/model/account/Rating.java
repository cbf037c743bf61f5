/*
 * Gson maps one rating tag and how often it was given, and instances sort with the highest count
 * first.
 */
package dk.zalroza.rema1000.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Rating implements Serializable, Comparable<Rating> {
    @Expose
    @SerializedName("count")
    private int count;

    @Expose
    @SerializedName("rating_tag")
    private Tag tag;

    public int getCount() {
        return count;
    }

    public Tag getTag() {
        return tag;
    }

    /**
     * The arguments are swapped, so when sorted a count of 5 comes before a count of 2.
     */
    @Override
    public int compareTo(Rating o) {
        return Integer.compare(o.count, this.count);
    }
}
