package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

public class ValidateAddressRequest
{
    @c_2("country")
    @a_2
    private String country;

    @c_2("street")
    @a_2
    private String street;

    @c_2("postal_code")
    @a_2
    private String postalCode;

    @c_2("city")
    @a_2
    private String city;

    /**
     * All four parts are stored unchanged and unchecked. The argument order is country, street,
     * postal code, city.
     */
    public ValidateAddressRequest(String country, String street, String postalCode, String city) {
        this.country = country;
        this.street = street;
        this.postalCode = postalCode;
        this.city = city;
    }
}
