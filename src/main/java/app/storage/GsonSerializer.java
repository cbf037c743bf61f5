/*
 * Converts objects to and from JSON with Gson and wraps each result in a Single; only fields
 * marked @Expose are read or written.
 */
package app.storage;

import io.reactivex.Single;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonSerializer implements Serializer {

    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    GsonSerializer() {}

    @Override
    public Single deserialize(String data, Class type) {
        return Single.just(
            gson.fromJson(data, type)
        );
    }

    @Override
    public Single serialize(Object value) {
        return Single.just(gson.toJson(value));
    }
}
