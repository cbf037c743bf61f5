package app.storage;

import B6.C_2;

/**
 * Converts values to and from their stored string form.
 */
public interface Serializer {

    C_2 deserialize(String value, Class type);

    C_2 serialize(Object value);
}
