/*
 * Converts Joda DateTime values to and from JSON strings for Gson. A null value is written as JSON
 * null, and both a JSON null and an empty string are read back as null.
 */
package app.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Joda DateTime as an ISO-8601 string, e.g. "2024-05-01T12:30:00.000+02:00".
 */
public class DateTimeTypeAdapter extends TypeAdapter<DateTime> {

    @Override
    public void write(JsonWriter out, DateTime value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // DateTime.toString gives the full ISO form with milliseconds and the value's own
            // offset.
            out.value(value.toString());
        }
    }

    @Override
    public DateTime read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        // withOffsetParsed keeps the offset from the text as the result's zone instead of
        // converting to the default zone. Text that does not parse makes parseDateTime throw
        // IllegalArgumentException.
        return text.isEmpty() ? null : ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(text);
    }
}
