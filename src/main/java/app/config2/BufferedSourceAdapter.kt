package app.config2

import app.json.JsonAdapter
import app.json.JsonReader
import app.json.JsonWriter
import java.io.ByteArrayInputStream
import okio.h_2
import okio.p_2

class BufferedSourceAdapter : JsonAdapter<h_2?>() {

    override fun h(writer: JsonWriter, value: h_2?) {
        // Delegates so writes from outside the adapter share one path.
        writeSource(writer, value)
    }

    // A value that cannot be read is returned as null.
    override fun b(reader: JsonReader): h_2? = try {
        reader.Y().I()
    } catch (e: java.lang.Exception) {
        null
    }

    fun writeSource(writer: JsonWriter, source: h_2?) {
        // Null returns early, so the byte conversion below only runs on a present source.
        if (source == null) {
            writer.E(null)
            return
        }
        writer.o0(p_2.d(p_2.l(ByteArrayInputStream(source.S()))))
    }
}
