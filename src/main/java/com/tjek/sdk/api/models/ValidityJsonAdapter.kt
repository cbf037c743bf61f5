/*
 * Reads and writes Validity as a JSON object with the keys from and to, using one nullable string
 * adapter from Moshi for both. A missing key or an explicit null leaves that field null, and
 * unknown keys are skipped.
 */
package com.tjek.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ValidityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Validity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("from", "to")

  /**
   * One adapter serves both keys, and its String? type is why null values pass through here
   * without throwing.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "from")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Validity").append(')') }

  override fun fromJson(reader: JsonReader): Validity {
    var from: String? = null
    var to: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        0 -> from = stringAdapter.fromJson(reader)
        1 -> to = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Validity(
        from = from,
        to = to
    )
  }

  override fun toJson(writer: JsonWriter, value: Validity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("from")
    stringAdapter.toJson(writer, value.from)
    writer.name("to")
    stringAdapter.toJson(writer, value.to)
    writer.endObject()
  }
}
