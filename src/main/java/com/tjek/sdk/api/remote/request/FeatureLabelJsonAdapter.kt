/*
 * Converts FeatureLabel to and from a JSON object with "key" and "value" members, using Moshi's
 * string and primitive float adapters. fromJson records in a bit mask which members arrived. If
 * both arrived it calls the public constructor; otherwise Kotlin's synthetic defaults constructor
 * fills in the missing ones. toJson delegates to writeFeatureLabel, which always writes both
 * members.
 */
package com.tjek.sdk.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FeatureLabelJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureLabel>() {

    /**
     * selectName returns a name's index in this list, and fromJson's branches 0 and 1 match on
     * that index, so the order must stay in step with them.
     */
    private val options = JsonReader.Options.of(
        "key", "value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "value")

    override fun toString(): String = "GeneratedJsonAdapter(${"FeatureLabel"})"

    override fun toJson(writer: JsonWriter, value_: FeatureLabel?) {
        writeFeatureLabel(writer, value_)
    }

    override fun fromJson(reader: JsonReader): FeatureLabel {
        var key: String? = null
        // Starts at 0f rather than null because it fills the primitive float slot of the defaults
        // constructor even when the member is missing.
        var value: Float? = 0f
        // Bit 0 stands for key and bit 1 for value, and each is cleared once its member is read; a
        // bit still set tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "key", "key", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    value = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "value__", "value", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when bits 0 and 1 are both cleared. Example: {"key":"a"} leaves mask0 at
        // 0xfffffffe, so the else branch builds a label with key "a" and the default value.
        return if (mask0 == 0xfffffffc.toInt()) {

            FeatureLabel(
                key = key as String,
                value = value as Float
            )
        } else {
            val defaultConstructor: Constructor<FeatureLabel> = this.constructorRef ?:
                FeatureLabel::class.java.getDeclaredConstructor(String::class.java, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            val localResult = defaultConstructor.newInstance(
                key,
                value,
                mask0,
                null
            )
            localResult
        }
    }

    fun writeFeatureLabel(writer: JsonWriter, value_: FeatureLabel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        floatAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    /**
     * Volatile so a constructor found on one thread is seen by the others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FeatureLabel>? = null
}
