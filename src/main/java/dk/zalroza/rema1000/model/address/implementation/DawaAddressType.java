/*
 * Maps the three JSON type strings to constants and converts between them and the neutral
 * AddressType in both directions.
 */
package dk.zalroza.rema1000.model.address.implementation;

import com.google.gson.annotations.SerializedName;

import dk.zalroza.rema1000.model.address.AddressType;

public enum DawaAddressType {
    @SerializedName("vejnavn")
    VEJNAVN,
    @SerializedName("adgangsadresse")
    ADGANGSADRESSE,
    @SerializedName("adresse")
    ADRESSE;

    public AddressType toAddressType() {
        switch (this) {
            case VEJNAVN:
                return AddressType.STREET_NAME;
            case ADGANGSADRESSE:
                return AddressType.ACCESS_ADDRESS;
            case ADRESSE:
                return AddressType.ADDRESS;
            // None of the three constants reaches this; it covers any constant that has no case.
            default:
                return AddressType.UNDEFINED;
        }
    }

    /**
     * UNDEFINED and null have no counterpart here, so both fall through to null.
     */
    public static DawaAddressType fromAddressType(AddressType addressType) {
        if (addressType != null) {
            switch (addressType) {
                case STREET_NAME:
                    return DawaAddressType.VEJNAVN;
                case ACCESS_ADDRESS:
                    return DawaAddressType.ADGANGSADRESSE;
                case ADDRESS:
                    return DawaAddressType.ADRESSE;
            }
        }
        return null;
    }
}
