/*
 * Converts ImageV4 to and from a JSON object with "width", "height" and "url" keys, using separate
 * adapters for the required Int width, the nullable height and the required String url. fromJson
 * gathers values into nullable locals and checks the required ones only after the object ends,
 * while toJson hands off to the writeImageV4 extension.
 */
package com.tjek.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ImageV4JsonAdapter(moshi: Moshi) : JsonAdapter<ImageV4>() {
    override fun toString(): String = "GeneratedJsonAdapter(${"ImageV4"})"

    private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "url")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "width")

    private val nullableIntegerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "height")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "url")

    override fun toJson(writer: JsonWriter, value: ImageV4?) {
        writer.writeImageV4(value)
    }

    override fun fromJson(reader: JsonReader): ImageV4? {
      var width: Int? = null
      var height: Int? = null
      var url: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // An explicit JSON null for width or url fails here with an exception built by Util,
          // while a null height is accepted.
          0 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
              "width", reader)
          1 -> height = nullableIntegerAdapter.fromJson(reader)
          2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
              reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // A required key that never appeared leaves its local null and fails here with a
      // missing-property error. For example, {"url": "a"} throws on width, whereas {"width": 10,
      // "url": "a"} gives height null.
      return ImageV4(width = width?: throw Util.missingProperty("width", "width", reader),
        height = height, url = url?: throw Util.missingProperty("url", "url", reader))
    }

    public fun JsonWriter.writeImageV4(value: ImageV4?): Unit = run {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      beginObject()
      name("width")
      intAdapter.toJson(this, value.width)
      name("height")
      nullableIntegerAdapter.toJson(this, value.height)
      name("url")
      stringAdapter.toJson(this, value.url)
      endObject()
    }
}
