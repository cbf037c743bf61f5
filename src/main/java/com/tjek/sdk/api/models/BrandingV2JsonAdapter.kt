/*
 * Converts BrandingV2 to and from a JSON object with the keys name, website, description, logo and
 * color. fromJson reads keys in any order into locals by their index in options and skips unknown
 * keys. It then builds BrandingV2 from whatever was found. toJson writes the keys in one fixed
 * order. Every field passes through the same nullable String adapter.
 */
package com.tjek.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BrandingV2JsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BrandingV2>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is name, 3 is logo stored
     * as logoURL, and 4 is color stored as colorHex.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "website",
            "description",
            "logo",
            "color",
        )

    /**
     * A single nullable String adapter serves all five fields, and "name" is only the field name
     * given to Moshi for this lookup.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("BrandingV2").append(')') }

    override fun fromJson(reader: JsonReader): BrandingV2 {
        // Keys missing from the input leave these null, so any BrandingV2 field can come back
        // null, and a repeated key keeps its last value.
        var name: String? = null
        var website: String? = null
        var description: String? = null
        var logoURL: String? = null
        var colorHex: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                1 -> website = stringAdapter.fromJson(reader)
                2 -> description = stringAdapter.fromJson(reader)
                3 -> logoURL = stringAdapter.fromJson(reader)
                4 -> colorHex = stringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for an unknown key, and both the name and its value
                    // are skipped so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return BrandingV2(
            name = name,
            website = website,
            description = description,
            logoURL = logoURL,
            colorHex = colorHex,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BrandingV2?,
    ) {
        // Only a null BrandingV2 itself is refused here; null fields inside it are handed to
        // stringAdapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The write order mirrors options, with logoURL written under logo and colorHex written
        // under color.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("website")
        stringAdapter.toJson(writer, value.website)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("logo")
        stringAdapter.toJson(writer, value.logoURL)
        writer.name("color")
        stringAdapter.toJson(writer, value.colorHex)
        writer.endObject()
    }
}
