/*
 * Converts DimensionsV2 to and from a JSON object with "width" and "height" keys, reading and
 * writing both through one nullable Double adapter taken from the Moshi instance. fromJson walks
 * the object's keys, and toJson hands off to the writeDimensions extension, which emits both keys
 * in a fixed order.
 */
package com.tjek.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class DimensionsV2JsonAdapter(moshi: Moshi) : JsonAdapter<DimensionsV2>() {
    override fun toString(): String = "GeneratedJsonAdapter(${"DimensionsV2"})"

    private val options: JsonReader.Options = JsonReader.Options.of("width", "height")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "width")

    override fun toJson(writer: JsonWriter, value: DimensionsV2?) {
        writer.writeDimensions(value)
    }

    /**
     * A missing key leaves its field null, and a repeated key keeps its last value. For example,
     * {"width": 2.5, "depth": 1} gives width 2.5 and height null, with "depth" skipped.
     */
    override fun fromJson(reader: JsonReader): DimensionsV2? {
      reader.beginObject()
      var width: Double? = null
      var height: Double? = null
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> width = nullableDoubleAdapter.fromJson(reader)
          1 -> height = nullableDoubleAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return DimensionsV2(width = width, height = height)
    }

    public fun JsonWriter.writeDimensions(value: DimensionsV2?): Unit = run {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      beginObject()
      name("width")
      nullableDoubleAdapter.toJson(this, value.width)
      name("height")
      nullableDoubleAdapter.toJson(this, value.height)
      endObject()
    }
}
