/*
 * Converts Joda LocalDateTime values to and from JSON strings for Gson. JSON null and an empty
 * string both read as null.
 */
package app.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.LocalDateTime;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Joda LocalDateTime as "yyyy-MM-dd'T'HH:mm:ss"; an offset in the string is ignored.
 */
public class LocalDateTimeTypeAdapter extends TypeAdapter<LocalDateTime> {

    @Override
    public void write(JsonWriter out, LocalDateTime value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // LocalDateTime.toString gives the ISO local form with milliseconds, for example
            // 2024-05-01T12:30:00.000.
            out.value(value.toString());
        }
    }

    @Override
    public LocalDateTime read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        // The full date-time parser accepts an offset, and parseLocalDateTime keeps the local
        // fields as written, so "2024-05-01T12:30:00+02:00" reads as 12:30, not shifted. Text that
        // does not parse throws IllegalArgumentException.
        return text.isEmpty() ? null : ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseLocalDateTime(text);
    }
}
