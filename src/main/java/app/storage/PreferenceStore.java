/*
 * Key-value storage with asynchronous remove, typed get and put operations.
 */
package app.storage;

import io.reactivex.Completable;
import io.reactivex.Maybe;

public interface PreferenceStore {

    Completable remove2(String key);

    Maybe get(String key, Class type);

    Completable put(String key, Object value);
}
