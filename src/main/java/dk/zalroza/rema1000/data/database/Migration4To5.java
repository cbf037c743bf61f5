/*
 * Upgrades the schema from version 4 to 5 by dropping the RecipeFavorite table, then running the
 * post-migrate hook of the spec the auto-migration also uses.
 */
package dk.zalroza.rema1000.data.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration4To5 extends Migration {

    private final AutoMigrationSpec spec = new RemaDatabase.Migration4To5Spec();

    public Migration4To5()
    {
        super(4, 5);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database)
    {
        database.execSQL("DROP TABLE `" + "RecipeFavorite" + "`");
        // Migration4To5Spec overrides no hook, so this runs the interface's default onPostMigrate.
        spec.onPostMigrate(database);
    }

}
