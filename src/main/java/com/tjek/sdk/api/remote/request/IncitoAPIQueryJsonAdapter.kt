/*
 * Converts IncitoAPIQuery to and from a JSON object with snake_case member names, using one Moshi
 * adapter per property type. fromJson reads members in any order and skips unknown names. It
 * clears a bit in mask0 for each tracked member it reads; if all of them arrived it calls the
 * public constructor. Otherwise it calls Kotlin's synthetic defaults constructor, which is found
 * by reflection once and cached in constructorRef. toJson delegates to writeIncitoAPIQuery, which
 * writes all ten members in a fixed order.
 */
package com.tjek.sdk.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.tjek.sdk.api.Id
import java.lang.reflect.Constructor

internal class IncitoAPIQueryJsonAdapter(moshi: Moshi) : JsonAdapter<IncitoAPIQuery>() {

    /**
     * selectName returns the position in this list, and fromJson's branches 0 to 9 rely on that
     * position, so the order must not change.
     */
    private val options = JsonReader.Options.of(
        "id", "device_category", "orientation",
        "pixel_ratio", "max_width", "locale_code",
        "time", "feature_labels", "versions_supported",
        "pointer")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val deviceCategoryAdapter: JsonAdapter<IncitoDeviceCategory> =
        moshi.adapter(IncitoDeviceCategory::class.java, emptySet(), "deviceCategory")
    private val orientationAdapter: JsonAdapter<IncitoOrientation> =
        moshi.adapter(IncitoOrientation::class.java, emptySet(), "orientation")
    private val pixelRatioAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "pixelRatio")
    private val maxWidthAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "maxWidth")
    /**
     * The same String adapter typed as nullable, so for locale and time a JSON null is stored as
     * null instead of raising an error.
     */
    private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "locale")
    private val featureLabelsAdapter = moshi.adapter<List<FeatureLabel>>(
        Types.newParameterizedType(List::class.java, FeatureLabel::class.java),
        emptySet(), "featureLabels")
    private val versionsSupportedAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "versionsSupported")
    private val pointerAdapter: JsonAdapter<IncitoPointerType> =
        moshi.adapter(IncitoPointerType::class.java, emptySet(), "pointer")

    override fun toString(): String = "GeneratedJsonAdapter(${"IncitoAPIQuery"})"

    override fun toJson(writer: JsonWriter, value_: IncitoAPIQuery?) {
        writeIncitoAPIQuery(writer, value_)
    }

    override fun fromJson(reader: JsonReader): IncitoAPIQuery {
        var id: String? = null
        var deviceCategory: IncitoDeviceCategory? = null
        var orientation: IncitoOrientation? = null
        // pixelRatio and maxWidth start at 0 rather than null because they fill primitive slots of
        // the defaults constructor even when absent; the mask then selects the declared default.
        var pixelRatio: Float? = 0f
        var maxWidth: Int? = 0
        var locale: String? = null
        var time: String? = null
        var featureLabels: List<FeatureLabel>? = null
        var versionsSupported: List<String>? = null
        var pointer: IncitoPointerType? = null
        // Bits 0 to 4 stand for id, deviceCategory, orientation, pixelRatio and maxWidth, bit 8
        // for versionsSupported and bit 9 for pointer, matching their parameter positions; each
        // bit is cleared when its member is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    deviceCategory = deviceCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceCategory", "device_category", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    orientation = orientationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "orientation", "orientation", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    pixelRatio = pixelRatioAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pixelRatio", "pixel_ratio", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    maxWidth = maxWidthAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maxWidth", "max_width", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    locale = optionalStringAdapter.fromJson(reader)
                }

                6 -> {
                    time = optionalStringAdapter.fromJson(reader)
                }

                7 -> {
                    // Each element is read by Moshi's adapter for FeatureLabel, and a JSON null
                    // list is kept as null.
                    featureLabels = featureLabelsAdapter.fromJson(reader)
                }

                8 -> {
                    // An explicit JSON null is rejected here; only an absent member reaches the
                    // defaults path.
                    versionsSupported = versionsSupportedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "versionsSupported", "versions_supported", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    pointer = pointerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pointer", "pointer", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffce0 has exactly bits 0 to 4, 8 and 9 cleared, so the public constructor runs only
        // when all seven tracked members were read. Example: a body lacking pointer leaves bit 9
        // set, giving 0xfffffee0, and the else branch passes that mask so pointer takes its
        // declared default.
        return if (mask0 == 0xfffffce0.toInt()) {

            IncitoAPIQuery(
                id = id as Id,
                deviceCategory = deviceCategory as IncitoDeviceCategory,
                orientation = orientation as IncitoOrientation,
                pixelRatio = pixelRatio as Float,
                maxWidth = maxWidth as Int,
                locale = locale,
                time = time,
                featureLabels = featureLabels,
                versionsSupported = versionsSupported as List<String>,
                pointer = pointer as IncitoPointerType
            )
        } else {
            // These parameter types mirror the primary constructor in order, followed by one Int
            // mask and the marker type; any mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            val defaultConstructor: Constructor<IncitoAPIQuery> = this.constructorRef ?:
                IncitoAPIQuery::class.java.getDeclaredConstructor(Id::class.java, IncitoDeviceCategory::class.java, IncitoOrientation::class.java, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java, List::class.java, List::class.java, IncitoPointerType::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // mask0 goes in as the bit mask, and null fills the marker slot.
            val localResult = defaultConstructor.newInstance(
                id,
                deviceCategory,
                orientation,
                pixelRatio,
                maxWidth,
                locale,
                time,
                featureLabels,
                versionsSupported,
                pointer,
                mask0,
                null
            )
            localResult
        }
    }

    /**
     * Members are written in the same order as the options list. Whether a null locale, time or
     * featureLabels is written or skipped depends on the writer's serializeNulls setting.
     */
    fun writeIncitoAPIQuery(writer: JsonWriter, value_: IncitoAPIQuery?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("device_category")
        deviceCategoryAdapter.toJson(writer, value_.deviceCategory)
        writer.name("orientation")
        orientationAdapter.toJson(writer, value_.orientation)
        writer.name("pixel_ratio")
        pixelRatioAdapter.toJson(writer, value_.pixelRatio)
        writer.name("max_width")
        maxWidthAdapter.toJson(writer, value_.maxWidth)
        writer.name("locale_code")
        optionalStringAdapter.toJson(writer, value_.locale)
        writer.name("time")
        optionalStringAdapter.toJson(writer, value_.time)
        writer.name("feature_labels")
        featureLabelsAdapter.toJson(writer, value_.featureLabels)
        writer.name("versions_supported")
        versionsSupportedAdapter.toJson(writer, value_.versionsSupported)
        writer.name("pointer")
        pointerAdapter.toJson(writer, value_.pointer)
        writer.endObject()
    }

    /**
     * Cached constructor; volatile makes one thread's lookup visible to the others, and a race
     * only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<IncitoAPIQuery>? = null
}
