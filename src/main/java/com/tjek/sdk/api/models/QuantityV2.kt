/*
 * Holds a quantity made of an optional unit, a required size and a required pieces value, and lets
 * it pass through Android Parcels field by field. Writing puts a presence int before the unit,
 * then hands size and pieces to their own writeToParcel, and the CREATOR reads them back in
 * exactly that order.
 */
package com.tjek.sdk.api.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class QuantityV2(
    val unit: UnitV2?,
    val size: SizeV2,
    val pieces: PiecesV2
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel, or every later field
     * would be read from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The optional unit is preceded by a presence flag (0 = absent, 1 = present)
        if (unit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            unit.writeToParcel(parcel, flags)
        }
        size.writeToParcel(parcel, flags)
        pieces.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<QuantityV2> {
        /**
         * Arguments are evaluated left to right, so the flag and unit are read before size and
         * pieces.
         */
        override fun createFromParcel(parcel: Parcel): QuantityV2 {
            return QuantityV2(
                if (parcel.readInt() == 0) null else UnitV2.CREATOR.createFromParcel(parcel),
                SizeV2.CREATOR.createFromParcel(parcel),
                PiecesV2.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<QuantityV2?> {
            return arrayOfNulls(size)
        }
    }
}
