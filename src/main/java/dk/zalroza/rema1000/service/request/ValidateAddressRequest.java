/*
 * Body asking for an address check from country, street, postal code and city strings.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateAddressRequest
{
    @SerializedName("country")
    @Expose
    private String country;

    @SerializedName("street")
    @Expose
    private String street;

    @SerializedName("postal_code")
    @Expose
    private String postalCode;

    @SerializedName("city")
    @Expose
    private String city;

    /**
     * All four are stored as given, with no trimming or checks. Postal code stays text so leading
     * zeros survive, and a null part is left out of the JSON.
     */
    public ValidateAddressRequest(String country, String street, String postalCode, String city) {
        this.country = country;
        this.street = street;
        this.postalCode = postalCode;
        this.city = city;
    }
}
