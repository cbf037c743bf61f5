/*
 * Carries a unit symbol together with its SiV2 value and lets both cross an Android Parcel.
 */
package com.tjek.sdk.api.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class UnitV2(
    /**
     * A string representing the unit symbol
     */
    val symbol: String,
    val si: SiV2
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    /**
     * Order matters: the symbol goes first, then SiV2 writes its own fields, and createFromParcel
     * reads them back in that same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(symbol)
        si.writeToParcel(out, flags)
    }
    companion object CREATOR : Parcelable.Creator<UnitV2> {
        override fun createFromParcel(`in`: Parcel): UnitV2 {
            return UnitV2(
                `in`.readString()!!,
                SiV2.CREATOR.createFromParcel(`in`))
        }
        override fun newArray(size: Int): Array<UnitV2?> {
            return arrayOfNulls(size)
        }
    }
}
