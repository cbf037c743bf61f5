/*
 * Reads and writes APIError as a JSON object and tracks which of its four keys actually appeared,
 * so that absent fields take the data class defaults. When all four keys are present, it calls the
 * constructor directly. Otherwise it looks up the defaults-aware constructor once by reflection,
 * caches it, and passes the bitmask of missing fields.
 */
package com.tjek.sdk.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class APIErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<APIError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "message",
      "details")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<APIError>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("APIError").append(')') }

  override fun fromJson(reader: JsonReader): APIError {
    var code: Int? = 0
    var name: String? = null
    var message: String? = null
    var details: String? = null
    // Each cleared bit marks a field read from JSON: bit 0 is code, bit 1 name, bit 2 message and
    // bit 3 details. Bits still set tell the constructor to use the defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          mask0 = mask0 and (0x1).inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x2).inv()
        }
        2 -> {
          message = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x4).inv()
        }
        3 -> {
          details = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x8).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body with only code and message clears bits 0 and 2, which gives 0xfffffffa. That
    // fails this check, so the reflective path runs and name and details default to null.
    if (mask0 == 0xfffffff0.toInt()) {
      return APIError(code!!, name, message, details)
    } else {
      // The looked-up constructor is stored in the volatile field and reused on later calls.
      val localConstructor: Constructor<APIError> = this.constructorRef ?:
          APIError::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(code, name, message, details, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: APIError?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("details")
    stringAdapter.toJson(writer, value.details)
    writer.endObject()
  }
}
