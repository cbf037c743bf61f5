/*
 * Converts a JSON object holding one "offer" field to and from an OfferV4DecodableContainer,
 * passing the nested value to the Moshi adapter for OfferV4Decodable. fromJson builds the
 * container only after the object is closed, so a missing or null offer fails the whole read.
 */
package com.tjek.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OfferV4DecodableContainerJsonAdapter(moshi: Moshi) : JsonAdapter<OfferV4DecodableContainer>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("offer")

    private val offerAdapter: JsonAdapter<OfferV4Decodable> =
        moshi.adapter(OfferV4Decodable::class.java, emptySet(), "offer")

    override fun fromJson(reader: JsonReader): OfferV4DecodableContainer {
        reader.beginObject()

        // Stays null until an "offer" key is read; if the key appears twice, the last value wins.
        var _offer: OfferV4Decodable? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _offer = offerAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("offer", "offer", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so the reader moves past the unknown field's
                    // whole value, even a nested one.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return OfferV4DecodableContainer(
            offer = _offer ?: throw Util.missingProperty("offer", "offer", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OfferV4DecodableContainer?) {
        // A null container is rejected rather than written as JSON null; callers wanting that must
        // wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offer")
        offerAdapter.toJson(writer, value_.offer)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OfferV4DecodableContainer)"
}
