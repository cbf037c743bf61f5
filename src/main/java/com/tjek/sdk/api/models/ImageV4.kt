/*
 * Describes an image by its integer width, optional height and URL, and makes it Parcelable so it
 * can pass through an Android Parcel.
 */
package com.tjek.sdk.api.models

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
@JsonClass(generateAdapter = true)
public data class ImageV4(
    val width: Int,
    val height: Int?,
    val url: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeInt(this.width)
        // A non-null height is preceded by a presence flag of 1; a null height is written as a single 0.
        this.height?.let { p.writeInt(1) }
        p.writeInt(this.height ?: 0)
        p.writeString(this.url)
    }
    public class ImageV4Creator() : Parcelable.Creator<ImageV4> {
        /**
         * Reads the fields in the order writeToParcel writes them. A leading int of 0 means no
         * height, and any other value means the next int is the height, so a height of 5 is stored
         * as 1 then 5. url is asserted non-null to match its type.
         */
        override fun createFromParcel(`in`: Parcel): ImageV4 = `in`.run {
            ImageV4(
                width = readInt(),
                height = let {
                    if (readInt() == 0) null
                    else readInt()
                },
                url = readString()!!
            )
        }
        override fun newArray(size: Int): Array<ImageV4?> = arrayOfNulls(size)
    }

    public companion object CREATOR : Parcelable.Creator<ImageV4> by ImageV4Creator()
}
