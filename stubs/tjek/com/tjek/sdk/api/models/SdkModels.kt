// Stand-in for the catalogue SDK's v2/v4 API models that its generated JSON adapters build.
package com.tjek.sdk.api.models

import android.os.Parcel
import android.os.Parcelable

data class BrandingV2(
    val name: String?,
    val website: String?,
    val description: String?,
    val logoURL: String?,
    val colorHex: String?,
)

data class DimensionsV2(val width: Double?, val height: Double?)

data class SizeV2(val from: Double, val to: Double) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(from)
        parcel.writeDouble(to)
    }

    companion object CREATOR : Parcelable.Creator<SizeV2> {
        override fun createFromParcel(parcel: Parcel) = SizeV2(parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int): Array<SizeV2?> = arrayOfNulls(size)
    }
}

data class PiecesV2(val from: Int, val to: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(from)
        parcel.writeInt(to)
    }

    companion object CREATOR : Parcelable.Creator<PiecesV2> {
        override fun createFromParcel(parcel: Parcel) = PiecesV2(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<PiecesV2?> = arrayOfNulls(size)
    }
}

data class OfferV4Decodable(val id: String, val name: String?, val description: String?, val price: Double?)
