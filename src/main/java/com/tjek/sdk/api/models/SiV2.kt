/*
 * Carries a symbol string with a Double factor, written to a Parcel as the string then the double
 * and rebuilt by the CREATOR companion reading them back in that same order.
 */
package com.tjek.sdk.api.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SiV2(
    val symbol: String,
    val factor: Double
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Symbol goes first because createFromParcel reads the string before the double.
        parcel.writeString(symbol)
        parcel.writeDouble(factor)
    }

    companion object CREATOR : Parcelable.Creator<SiV2> {
        override fun createFromParcel(parcel: Parcel): SiV2 {
            // Reads symbol then factor, matching writeToParcel. The !! throws if no string is
            // present where symbol is expected.
            return SiV2(
                parcel.readString()!!,
                parcel.readDouble()
            )
        }

        /**
         * Returns an array of the requested length with every slot null.
         */
        override fun newArray(size: Int): Array<SiV2?> {
            return arrayOfNulls(size)
            }
        }
    }
