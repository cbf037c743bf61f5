/*
 * Converts ImageUrlsV2 to and from a JSON object with "view", "zoom" and "thumb" keys, passing all
 * three through one String adapter taken from the Moshi instance. fromJson collects the values by
 * key and builds the object at the end, and toJson hands off to the writeImageUrls extension.
 */
package com.tjek.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ImageUrlsV2JsonAdapter(moshi: Moshi) : JsonAdapter<ImageUrlsV2>() {
    override fun toString(): String = "GeneratedJsonAdapter(${"ImageUrlsV2"})"

    /**
     * The order of these names sets the indexes that selectName returns: 0 for view, 1 for zoom
     * and 2 for thumb, with -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("view", "zoom", "thumb")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "view")

    override fun toJson(writer: JsonWriter, value: ImageUrlsV2?) {
        writer.writeImageUrls(value)
    }

    override fun fromJson(reader: JsonReader): ImageUrlsV2? {
      reader.beginObject()
      var view: String? = null
      var zoom: String? = null
      var thumb: String? = null
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> view = stringAdapter.fromJson(reader)
          1 -> zoom = stringAdapter.fromJson(reader)
          2 -> thumb = stringAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return ImageUrlsV2(view = view, zoom = zoom, thumb = thumb)
    }

    /**
     * Writes all three keys on each call, in the same order as the options, after rejecting a null
     * value with the message about nullSafe.
     */
    public fun JsonWriter.writeImageUrls(value: ImageUrlsV2?): Unit = run {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      beginObject()
      name("view")
      stringAdapter.toJson(this, value.view)
      name("zoom")
      stringAdapter.toJson(this, value.zoom)
      name("thumb")
      stringAdapter.toJson(this, value.thumb)
      endObject()
    }
}
