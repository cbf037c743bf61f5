/*
 * Campaign banner model filled from JSON through Gson field names. Identity and hashing use only
 * id, while sorting uses priority. The type and codename getters substitute UNDEFINED for null, so
 * callers never see null enums. shouldOpenOnFirstView derives its answer from the codename alone.
 */
package dk.zalroza.rema1000.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class Campaign implements Serializable, Comparable<Campaign>
{
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("priority")
    private int priority;

    @Expose
    @SerializedName("is_dismissable")
    private boolean isDismissable;

    @Expose
    @SerializedName("type")
    private Type type;

    @Expose
    @SerializedName("codename")
    private CodeName codename;

    @Expose
    @SerializedName("banner_text")
    private String bannerText;

    @Expose
    @SerializedName("subtitle")
    private String subtitle;

    @Expose
    @SerializedName("expires_at")
    private String expiresAt;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("link")
    private String link;

    /**
     * Stores every argument unchanged. A null type or codeName is allowed because the getters map
     * null to UNDEFINED.
     */
    public Campaign(int id, int priority, boolean isDismissable, Type type, CodeName codeName, String bannerText, String subTitle, String expiresAt, String imageUrl, String linkUrl)
    {
        this.id          = id;
        this.priority    = priority;
        this.isDismissable       = isDismissable;
        this.type        = type;
        this.codename    = codeName;
        this.bannerText  = bannerText;
        this.subtitle    = subTitle;
        this.expiresAt   = expiresAt;
        this.image       = imageUrl;
        this.link        = linkUrl;
    }

    public String getBannerText()
    {
        return bannerText;
    }

    public CodeName getCodename()
    {
        // Null, for example when the JSON had no codename, becomes UNDEFINED rather than null.
        return codename == null ? CodeName.UNDEFINED : codename;
    }

    public String getExpiresAt()
    {
        return expiresAt;
    }

    public int getId()
    {
        return id;
    }

    public String getImage()
    {
        return image;
    }

    public String getLink()
    {
        return link;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public Type getType()
    {
        return type == null ? Type.UNDEFINED : type;
    }

    /**
     * Returns id, matching equals, which also compares only id.
     */
    @Override
    public int hashCode()
    {
        return id;
    }

    public boolean isDismissable()
    {
        return isDismissable;
    }

    /**
     * True only for the FREE_DELIVERY codename. A null codename becomes UNDEFINED through
     * getCodename and gives false.
     */
    public boolean shouldOpenOnFirstView()
    {
        return getCodename() == CodeName.FREE_DELIVERY;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // getClass comparison means a subclass instance never equals a plain Campaign, even with
        // the same id.
        if (o == null || getClass() != o.getClass()) return false;

        Campaign listItem = (Campaign) o;

        return id == listItem.id;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String toString()
    {
        // Prints the raw fields, so a null type or codename appears as "null" here, not as
        // UNDEFINED.
        return String.format("Campaign{id=%d, priority=%d, isDismissable=%s, type=%s, codename=%s, bannerText='%s', subtitle='%s', expiresAt='%s', image='%s', link='%s'}", id, priority, isDismissable, type, codename, bannerText, subtitle, expiresAt, image, link);
    }

    @Override
    public int compareTo(@NonNull Campaign o)
    {
        // Ascending by priority: priority 1 sorts before 3. Two campaigns with equal priority
        // compare as 0 whatever their ids.
        return Integer.compare(priority, o.priority);
    }

    public enum Type
    {
        /**
         * Both JSON values map to SHOPPING_LIST_BANNER, so after parsing they cannot be told
         * apart.
         */
        @SerializedName(value = "shopping_list", alternate = "shopping_list_without_auto_open") SHOPPING_LIST_BANNER,
        @SerializedName("available_jobs_list") AVAILABLE_JOBS_LIST_BANNER,
        @SerializedName("tilbudsavis") CATALOG_LIST_BANNER,
        /**
         * UNDEFINED has no serialized name. It is produced by getType when type is null.
         */
        UNDEFINED
    }

    public enum CodeName
    {
        @SerializedName("free_delivery_first_time") FREE_DELIVERY,
        @SerializedName("see_our_catalog")          GO_TO_OFFERS,
        @SerializedName("information_to_delivery_guy") DELIVERY_INFO,
        /**
         * Like Type.UNDEFINED, this value is the substitute getCodename returns for a null
         * codename.
         */
        UNDEFINED
    }
}
