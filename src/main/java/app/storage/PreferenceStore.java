package app.storage;

import B6.b_2;
import B6.o_2;

/**
 * Key-based storage whose operations are returned as reactive types.
 */
public interface PreferenceStore {

    b_2 remove2(String key);

    o_2 get(String key, Class type);

    b_2 put(String key, Object value);
}
