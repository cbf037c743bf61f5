/*
 * Describes a new profile address that Android can pass between components as a Parcelable. The
 * uuid defaults to a fresh random value, and @JvmOverloads lets Java callers leave it out.
 * writeToParcel and createFromParcel must keep the same field order.
 */
package dk.zalroza.rema1000.model.user

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class CreateAddress @JvmOverloads constructor(
    val primary: Boolean,
    val dawaAddressId: String,
    val addressString: String,
    val description: String,
    val uuid: String = UUID.randomUUID().toString()
) : ProfileAddress {
    override fun getProfileAddressString(): String = addressString
    override fun getProfileDescription(): String = description

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as 1 or 0 and read back as true for any nonzero int.
        parcel.writeInt(if (primary) 1 else 0)
        parcel.writeString(dawaAddressId)
        parcel.writeString(addressString)
        parcel.writeString(description)
        parcel.writeString(uuid)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CreateAddress> {
        /**
         * Reads the fields in the order writeToParcel wrote them, and throws through !! if any
         * string comes back null.
         */
        override fun createFromParcel(parcel: Parcel): CreateAddress = CreateAddress(
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<CreateAddress?> = arrayOfNulls(size)
    }
}
