/*
 * Holds one leg of a driving book route as Gson reads it: the start and end addresses, the
 * distance, its own id, the job it belongs to, a note and the kind of leg. It has only getters, so
 * its values come from deserialization alone.
 */
package dk.zalroza.rema1000.model.drivingbook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DrivingBookTrip {
    /**
     * NO_ORIGIN and NO_DESTINATION have no serialized name, so Gson matches them only by those
     * constant names.
     */
    public enum Type { @SerializedName("shopper_to_shop") SHOPPER_TO_SHOP, @SerializedName("shop_to_customer") SHOP_TO_CUSTOMER, @SerializedName("customer_to_shop") CUSTOMER_TO_SHOP, @SerializedName("customer_to_shopper") CUSTOMER_TO_SHOPPER, @SerializedName("customer_to_customer") CUSTOMER_TO_CUSTOMER, NO_ORIGIN, NO_DESTINATION }
    @Expose
    @SerializedName("address_from")
    private String addressFrom;

    @Expose
    @SerializedName("address_to")
    private String addressTo;

    @Expose
    @SerializedName("distance")
    private int distance;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("job_id")
    private int jobId;

    @Expose
    @SerializedName("note")
    private String note;

    @Expose
    @SerializedName("trip_type")
    private Type type;

    public String getAddressFrom() { return addressFrom; }

    public String getAddressTo() { return addressTo; }

    public int getDistance() { return distance; }

    public int getId() { return id; }

    public String getNote() { return note; }

    public Type getType() { return type; }

}
