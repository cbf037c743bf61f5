/*
 * Converts Joda LocalDate values to and from JSON strings for Gson. JSON null and an empty string
 * both read as null.
 */
package app.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.LocalDate;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Joda LocalDate as "yyyy-MM-dd"; a date-time string is cut to its date.
 */
public class LocalDateTypeAdapter extends TypeAdapter<LocalDate> {

    @Override
    public void write(JsonWriter out, LocalDate value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // LocalDate.toString writes year-month-day, for example 2024-05-01.
            out.value(value.toString());
        }
    }

    @Override
    public LocalDate read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        // Text longer than ten characters keeps its first ten, so "2024-05-01T23:30:00-02:00"
        // becomes "2024-05-01" and the offset never moves the date. Shorter text is parsed whole
        // and throws if it is not a valid date.
        return text.isEmpty() ? null : ISODateTimeFormat.localDateParser().parseLocalDate(text.length() > 10 ? text.substring(0, 10) : text);
    }
}
