package app.storage;

/**
 * Static factory. Each call builds a new GsonSerializer.
 */
public abstract class GsonSerializerModule implements z4.c_2 {

    public static GsonSerializer create() {
        return new GsonSerializer();
    }
}
