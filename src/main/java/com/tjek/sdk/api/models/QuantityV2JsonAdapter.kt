/*
 * Converts QuantityV2 to and from a JSON object with the keys unit, size and pieces, using one
 * Moshi adapter per field, built once in the constructor. fromJson matches each name against a
 * prebuilt options table, keeps each field in a nullable local and skips unknown keys. It builds
 * the object only after endObject, so a missing required field is reported once the whole object
 * has been read. toJson writes the three names in a fixed order.
 */
package com.tjek.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QuantityV2JsonAdapter(moshi: Moshi) : JsonAdapter<QuantityV2>() {
    /**
     * selectName returns the index in this list, so 0, 1 and 2 in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("unit", "size", "pieces")

    /**
     * The declared type is nullable and fromJson stores its result without a check, so a JSON null
     * leaves unit null.
     */
    private val unitAdapter: JsonAdapter<UnitV2?> = moshi.adapter(
        UnitV2::class.java, emptySet(),
        "unit"
    )

    private val sizeAdapter: JsonAdapter<SizeV2> =
        moshi.adapter(SizeV2::class.java, emptySet(), "size")

    private val piecesAdapter: JsonAdapter<PiecesV2> =
        moshi.adapter(PiecesV2::class.java, emptySet(), "pieces")

    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(").append("QuantityV2").append(')')
        }

    /**
     * For {"size":{…},"pieces":{…},"x":1}, x gets index -1 and is skipped, and unit stays null. If
     * a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): QuantityV2 {
        var unit: UnitV2? = null
        var size: SizeV2? = null
        var pieces: PiecesV2? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> unit = unitAdapter.fromJson(reader)
                // An explicit JSON null for size fails here as unexpectedNull. An absent size
                // fails later as missingProperty.
                1 -> size = sizeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "size", "size",
                        reader
                    )

                2 -> pieces = piecesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "pieces", "pieces",
                        reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return QuantityV2(
            unit = unit,
            size = size ?: throw Util.missingProperty(
                "size", "size", reader
            ),
            pieces = pieces ?: throw Util.missingProperty(
                "pieces", "pieces", reader
            )
        )
        }

    override fun toJson(
        writer: JsonWriter, value: QuantityV2?
    ) {
        // Null is rejected instead of written, so nullable values need the nullSafe wrapper named
        // in the message.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("unit")
        unitAdapter.toJson(writer, value.unit)
        writer.name("size")
        sizeAdapter.toJson(writer, value.size)
        writer.name("pieces")
        piecesAdapter.toJson(writer, value.pieces)
        writer.endObject()
        }
}
