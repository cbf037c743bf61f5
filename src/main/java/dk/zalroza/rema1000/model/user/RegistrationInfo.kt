/*
 * Holds the details gathered while registering a customer or delivery user, and passes them
 * between Android components as a Parcelable. The secondary constructor seeds it from an existing
 * User. writeToParcel flattens every field in a fixed order, and the private Parcel constructor
 * reads them back in that same order via CREATOR. Nullable enums, Booleans and the store Int get a
 * leading presence flag so that null survives the round trip. Any field that is added or reordered
 * must change in both writeToParcel and the Parcel constructor.
 */
package dk.zalroza.rema1000.model.user

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import dk.zalroza.rema1000.model.job.TransportMethod
import org.joda.time.LocalDate

/**
 * acceptReplacementItems starts as true, while the other optional flags start as null;
 * photoUploadSuccess is non-null and is written as a plain 0 or 1 with no presence flag.
 */
data class RegistrationInfo(
    @JvmField var type: Type? = null,
    @JvmField var userId: Int = 0,
    @JvmField var name: String? = null,
    @JvmField var phone: String? = null,
    @JvmField var email: String? = null,
    @JvmField var address: ProfileAddress? = null,
    @JvmField var birthday: LocalDate? = null,
    @JvmField var acceptReplacementItems: Boolean? = true,
    @JvmField var photo: Uri? = null,
    @JvmField var favoriteMetaStore: Int? = null,
    @JvmField var transportMethod: TransportMethod? = null,
    @JvmField var notificationsEnabled: Boolean? = null,
    @JvmField var acceptUserAgreement: Boolean? = null,
    @JvmField var acceptCompetitionTerms: Boolean? = null,
    @JvmField var photoUploadSuccess: Boolean = false
) : Parcelable {

    // Nullable values are preceded by a presence flag: 0 means null, 1 means the value follows.
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else Type.valueOf(parcel.readString()!!) },
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(RegistrationInfo::class.java.classLoader),
        parcel.readSerializable() as LocalDate?,
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readParcelable(RegistrationInfo::class.java.classLoader),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else TransportMethod.valueOf(parcel.readString()!!) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt() != 0
    ) {
    }

    /**
     * Only identity, contact, address, birthday and agreement fields are copied, and the rest keep
     * their defaults. An accepted agreement version of 0 or less gives false, while version 3
     * gives true.
     */
    constructor(user: User) : this(
        userId = user.id,
        name = user.name,
        phone = user.phoneNumber,
        email = user.email,
        address = user.getPrimaryAddress(),
        birthday = user.birthday,
        acceptUserAgreement = user.acceptedUserAgreementVersion > 0
    )

    /**
     * Constants are parceled by name, so a name that is read back must match a current constant or
     * valueOf throws.
     */
    enum class Type { CUSTOMER, DELIVERY }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The reader expects a flag followed by the enum name only when the flag is 1.
        if (type == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeString(type!!.name)
        }

        // userId is a non-null Int, so it needs no presence flag.
        parcel.writeInt(this.userId)
        parcel.writeString(this.name)
        parcel.writeString(this.phone)
        parcel.writeString(this.email)
        parcel.writeParcelable(this.address, flags)
        parcel.writeSerializable(this.birthday)

        // A nullable Boolean takes two Ints: true is written as 1,1, false as 1,0 and null as a
        // single 0.
        if(acceptReplacementItems == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (acceptReplacementItems == true) 1 else 0)
        }

        parcel.writeParcelable(this.photo, flags)
        // A store id of 42 is written as 1 then 42, and null is written as a single 0.
        if (favoriteMetaStore == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(favoriteMetaStore!!)
        }

        if (transportMethod == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeString(transportMethod!!.name)
        }

        if (notificationsEnabled == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (notificationsEnabled == true) 1 else 0)
        }

        if (acceptUserAgreement == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (acceptUserAgreement == true) 1 else 0)
        }

        if (acceptCompetitionTerms == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (acceptCompetitionTerms == true) 1 else 0)
        }

        // This must stay the final write to match the final read in the Parcel constructor.
        parcel.writeInt(if (photoUploadSuccess) 1 else 0)
    }

    /**
     * A null value counts as not accepted.
     */
    fun didAcceptCompetitionTerms() = acceptCompetitionTerms == true

    fun didAcceptUserAgreement() = acceptUserAgreement == true

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<RegistrationInfo> {
        override fun createFromParcel(parcel: Parcel): RegistrationInfo = RegistrationInfo(parcel)

        override fun newArray(size: Int): Array<RegistrationInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegistrationInfo> = RegistrationInfo.Creator()
    }
}
