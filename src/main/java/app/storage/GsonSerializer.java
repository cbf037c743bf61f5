package app.storage;

import B6.C_2;

/**
 * Uses one gson instance, built once per serializer, for every call.
 */
public class GsonSerializer implements Serializer {

    private final L1.d gson = new L1.e().d().b();

    /**
     * Package-private, so other packages get an instance through GsonSerializerModule.create.
     */
    GsonSerializer() {}

    @Override
    public C_2 deserialize(String data, Class type) {
        return C_2.B(
            gson.n(data, type)
        );
    }

    @Override
    public C_2 serialize(Object value) {
        return C_2.B(gson.v(value));
    }
}
