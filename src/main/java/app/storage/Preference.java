/*
 * One stored value: read, changed in place, given a default source, or removed.
 */
package app.storage;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.Completable;

import io.reactivex.functions.Consumer;

public interface Preference {

    Single getValue();

    Completable update(Consumer changeAction);

    void setFactory(SingleSource factory);

    Completable clear();
}
