/*
 * Holds one saved address of a user, read from and written to JSON by Gson through the field
 * annotations and passed between Android components as a Parcel. writeToParcel and the CREATOR
 * companion must handle the fields in the same order and with the same types, because a Parcel
 * carries no field names. Adding, removing or reordering a field therefore means changing both
 * together.
 */
package dk.zalroza.rema1000.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserAddress(

    @Expose
    @SerializedName("id")
    val id: Int,

    @Expose
    @SerializedName("street")
    val street: String?,

    @Expose
    @SerializedName(value = "postal", alternate = ["postalCode"])
    val postalCode: String?,

    @Expose
    @SerializedName("city")
    val city: String?,

    @Expose
    @SerializedName("country")
    val country: String?,

    @Expose
    @SerializedName(value = "is_primary", alternate = ["primary"])
    val primary: Boolean,

    @Expose
    @SerializedName("description")
    val description: String?,

    @Expose
    @SerializedName("latitude")
    val latitude: Float,

    @Expose
    @SerializedName("longitude")
    val longitude: Float

) : ProfileAddress, Serializable {

    override fun getProfileAddressString(): String =
        "$street\n$postalCode $city"

    override fun getProfileDescription(): String =
        description ?: ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(street)
        parcel.writeString(postalCode)
        parcel.writeString(city)
        parcel.writeString(country)
        // The flag is sent as 1 or 0, and createFromParcel turns any non-zero int back into true.
        parcel.writeInt(if (primary) 1 else 0)
        parcel.writeString(description)
        parcel.writeFloat(latitude)
        parcel.writeFloat(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserAddress> {
        override fun createFromParcel(parcel: Parcel): UserAddress {
            return UserAddress(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<UserAddress?> {
            return arrayOfNulls(size)
        }
    }
}
