/*
 * Wraps an existing UserAddress with optional replacement values for an address edit and parcels
 * them for passing between components. The parcel holds the wrapped address first, followed by
 * three nullable strings, so UserAddress's reader must consume exactly what its writer produced.
 */
package dk.zalroza.rema1000.model.user

import android.os.Parcel
import android.os.Parcelable

data class EditAddress(
        val address: UserAddress,
        val dawaAddressId: String? = null,
        val addressString: String? = null,
        val description: String? = null) : ProfileAddress {
    // Edited values fall back to the original address when not set
    override fun getProfileAddressString(): String = addressString ?: address.profileAddressString
    override fun getProfileDescription(): String = description ?: address.profileDescription

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This must come first because createFromParcel reads the UserAddress before the three
        // strings.
        address.writeToParcel(parcel, flags)
        // Null values survive the round trip, so edits that were not set stay unset after
        // unparcelling.
        parcel.writeString(dawaAddressId)
        parcel.writeString(addressString)
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EditAddress> {
        override fun createFromParcel(parcel: Parcel): EditAddress = EditAddress(
            UserAddress.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<EditAddress?> = arrayOfNulls(size)
    }
}
