/*
 * Reads and writes SiV2 as a JSON object with a required string symbol and a required numeric
 * factor, skipping any other keys. fromJson gathers both values in nullable locals while it walks
 * the object and checks that both are present only after the object closes. toJson writes both
 * names in a fixed order.
 */
package com.tjek.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SiV2JsonAdapter(moshi: Moshi) : JsonAdapter<SiV2>() {
    /**
     * Index 0 is symbol and index 1 is factor. The when branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("symbol", "factor")

    private val symbolAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(),
                          "symbol")

    private val factorAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.java, emptySet(),
                          "factor")

    override fun toString(): String =
            buildString(26) {
                append("GeneratedJsonAdapter(").append("SiV2").append(')')
            }

    /**
     * Example: {"symbol":"g","factor":0.001} matches index 0 and then index 1, giving SiV2("g",
     * 0.001). Key order in the input does not matter, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): SiV2 {
        var symbol: String? = null
        var factor: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either field throws at once. An absent field throws only after
                // endObject.
                0 ->
                    symbol = symbolAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("symbol", "symbol",
                                                         reader)

                1 ->
                    factor = factorAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("factor", "factor",
                                                         reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be consumed before its value can be skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SiV2(
            symbol = symbol ?: throw Util.missingProperty("symbol", "symbol",
                    reader),
            factor = factor ?: throw Util.missingProperty("factor", "factor",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SiV2?) {
        // Null values are rejected and never written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("symbol")
        symbolAdapter.toJson(writer, value.symbol)
        writer.name("factor")
        factorAdapter.toJson(writer, value.factor)
        writer.endObject()
    }
}
