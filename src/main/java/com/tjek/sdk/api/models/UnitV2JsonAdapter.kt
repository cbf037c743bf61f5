/*
 * Converts UnitV2 to and from a JSON object with the two keys symbol and si, handing each value to
 * an adapter taken from the shared Moshi instance. Reading accepts the keys in any order and skips
 * unknown keys. It fails if either key is missing or holds null.
 */
package com.tjek.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnitV2JsonAdapter(
  moshi: Moshi
) : JsonAdapter<UnitV2>() {
  /**
   * The position in this list is what selectName returns below: 0 for symbol, 1 for si, and -1 for
   * any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("symbol", "si")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "symbol")

  private val siV2Adapter: JsonAdapter<SiV2> = moshi.adapter(SiV2::class.java, emptySet(), "si")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("UnitV2").append(')') }

  override fun fromJson(reader: JsonReader): UnitV2 {
    var symbol: String? = null
    var si: SiV2? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
             reader)
        1 -> si = siV2Adapter.fromJson(reader) ?: throw Util.unexpectedNull("si", "si", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: the input {"symbol":"kg"} has no si, so the loop ends with si still null and
    // missingProperty is thrown here instead of building a half-filled unit.
    return UnitV2(
        symbol = symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
        si = si ?: throw Util.missingProperty("si", "si", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UnitV2?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("symbol")
    stringAdapter.toJson(writer, value.symbol)
    writer.name("si")
    siV2Adapter.toJson(writer, value.si)
    writer.endObject()
  }
}
