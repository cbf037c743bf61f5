/*
 * Builds a MigrationRunner over three fake migrations with a stored version of 1: versions 1 and 2
 * succeed, and version 3 runs its body and then fails. The first migrate must run only 2 and 3 and
 * store 3 despite the failure; a second migrate runs nothing.
 */
package migration;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.reactivex.Completable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Data migrations run once each: only versions above the stored one, and a failed one is not retried. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MigrationRunnerTest {
  /**
   * Holds the version of each migration body that executed; it is compared as a set, so run order
   * is not checked.
   */
  private final List<Integer> ran = new ArrayList<>();

  private Migration2 migration(int version, boolean fails) {
    return new Migration2() {
      @Override public int version() { return version; }
      @Override public Completable migrate(Context ctx) {
        // The version is recorded before the optional error, so a failing migration still counts
        // as having run.
        return Completable.fromAction(() -> ran.add(version)).andThen(fails ? Completable.error(new IllegalStateException()) : Completable.complete());
      }
    };
  }

  @Test
  public void runsNewerOnesAndRecordsTheHighest() {
    Context app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    prefs.edit().putInt("migration_version", 1).commit();
    MigrationRunner runner = new MigrationRunner(Set.of(migration(1, false), migration(2, false), migration(3, true)), prefs);

    runner.migrate(app);
    assertEquals(Set.of(2, 3), Set.copyOf(ran));
    assertEquals(3, prefs.getInt("migration_version", 0));

    ran.clear();
    runner.migrate(app);
    assertEquals(List.of(), ran);
  }
}
