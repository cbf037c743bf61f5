/*
 * Asynchronous conversion between objects and strings, by requested class.
 */
package app.storage;

import io.reactivex.Single;

public interface Serializer {

    Single deserialize(String value, Class type);

    Single serialize(Object value);
}
