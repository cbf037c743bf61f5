/*
 * Runs each migration that has not yet run. It compares every Migration2's version with the
 * integer stored under migration_version and merges the newer ones. Once all of them finish, it
 * stores the highest version that ran so they are skipped next time. Failures are logged and do
 * not stop the version from being recorded.
 */
package migration;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import io.reactivex.disposables.Disposable;

import logging.Logger;

import io.reactivex.Completable;

public class MigrationRunner {

    private final Set<Migration2> migrations;
    private final SharedPreferences prefs;
    private Disposable pending;

    public MigrationRunner(Set<Migration2> migrations, SharedPreferences prefs) {
        this.migrations = migrations;
        this.prefs = prefs;
    }

    public void migrate(Context ctx) {
        // Defaults to 0, so on a fresh install every migration with a positive version runs.
        final int lastVersion = prefs.getInt("migration_version", 0);
        int topVersion = 0;
        List<Completable> toExecute = new ArrayList<>(migrations.size());
        // Example: with stored 1 and versions {1, 2}, only version 2 runs and topVersion becomes
        // 2. Set order does not matter because only the maximum is kept.
        for (Migration2 migration : migrations) {
            int version = migration.version();
            if (version > lastVersion) {
                // Errors are logged and then swallowed, so one failing migration neither ends the
                // merge early nor prevents the version from being stored.
                toExecute.add(migration.migrate(ctx)
                        .doOnError(MigrationRunner::logFailure)
                        .onErrorComplete());
                if (version > topVersion) {
                    topVersion = version;
                }
            }
        }
        if (!toExecute.isEmpty()) {
            Logger.d("Migrating to version %d. Count: %d", topVersion, toExecute.size());
            runMigrations(toExecute, topVersion);
        } else {
            Logger.d("Migrations up to date");
        }
    }

    private void runMigrations(List<Completable> migrations, int version) {
        // merge subscribes to every migration at once, so they do not run in version order; the
        // returned Disposable is kept in pending.
        pending = Completable.merge(migrations)
                .subscribe(() -> onMigrationsDone(version));
    }

    private void onMigrationsDone(int version) {
        recordVersion(version);
    }

    private void recordVersion(int version) {
        Logger.d("Migration complete");
        prefs.edit()
                .putInt("migration_version", version)
                .apply();
    }

    private static void logFailure(Throwable t) {
        Logger.e(t, "Migration failed");
    }
}
