/*
 * Holds three optional image URL strings and makes them Parcelable so they can pass through an
 * Android Parcel, while JSON conversion goes through a Moshi adapter as the JsonClass annotation
 * requests.
 */
package com.tjek.sdk.api.models

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
@JsonClass(generateAdapter = true)
public data class ImageUrlsV2(
    val view: String?,
    val zoom: String?,
    val thumb: String?
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes view, zoom and thumb in this order. createFromParcel reads them back in the same
     * order, so the two must change together.
     */
    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(this.view)
        p.writeString(this.zoom)
        p.writeString(this.thumb)
    }
    public class ImageUrlsV2Creator() : Parcelable.Creator<ImageUrlsV2> {
        override fun createFromParcel(`in`: Parcel): ImageUrlsV2 = `in`.run {
            ImageUrlsV2(
                view = readString(), zoom = readString(), thumb = readString()
            )
        }
        override fun newArray(size: Int): Array<ImageUrlsV2?> = arrayOfNulls(size)
    }

    public companion object CREATOR : Parcelable.Creator<ImageUrlsV2> by ImageUrlsV2Creator()
}
