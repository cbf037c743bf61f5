/*
 * Moshi adapter that turns JSON values into Okio buffered sources and back, copying their bytes
 * through an in-memory stream; toJson delegates to writeSource.
 */
package app.config2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.ByteArrayInputStream
import okio.BufferedSource
import okio.buffer
import okio.source

class BufferedSourceAdapter : JsonAdapter<BufferedSource?>() {

    override fun toJson(writer: JsonWriter, value: BufferedSource?) {
        writeSource(writer, value)
    }

    // A value that cannot be read is returned as null.
    override fun fromJson(reader: JsonReader): BufferedSource? = try {
        // The value's source is closed after copying, so the returned buffer can still be read on
        // its own.
        reader.nextSource().use { ByteArrayInputStream(it.readByteArray()).source().buffer() }
    } catch (e: java.lang.Exception) {
        null
    }

    fun writeSource(writer: JsonWriter, source: BufferedSource?) {
        if (source == null) {
            writer.nullValue()
            return
        }
        // readByteArray drains the caller's source completely.
        writer.value(ByteArrayInputStream(source.readByteArray()).source().buffer())
    }
}
