/*
 * A numbered migration step; MigrationRunner runs it when its version exceeds the stored one.
 */
package migration;

import android.content.Context;

import io.reactivex.Completable;

public interface Migration2 {

    int version();

    Completable migrate(Context ctx);

}
