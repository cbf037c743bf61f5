/*
 * Gson adapter for the one-value JsonField enum, mapping it to a JSON null and back.
 */
package app.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes JsonField.NULL as null even though the Gson instance drops null fields.
 */
public class JsonFieldAdapter extends TypeAdapter<JsonField> {

    @Override
    public void write(JsonWriter out, JsonField value) throws IOException {
        boolean serializeNulls = out.getSerializeNulls();
        // Forcing the flag lets this null be written even when the writer drops null members.
        out.setSerializeNulls(true);
        out.nullValue();
        // Restoring the old flag keeps other null fields dropped as before.
        out.setSerializeNulls(serializeNulls);
    }

    @Override
    public JsonField read(JsonReader in) throws IOException {
        // Any value present is consumed and discarded, so reading yields NULL.
        in.skipValue();
        return JsonField.NULL;
    }
}
