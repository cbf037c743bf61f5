/*
 * Upgrades version 7 to 8 by adding lastSynchedDayOfYear to GarveVik. SQLite needs a default when
 * it adds a NOT NULL column, so existing rows get 0.
 */
package dk.zalroza.rema1000.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration7To8 extends Migration {

    public Migration7To8()
    {
        super(7, 8);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database)
    {
        database.execSQL("ALTER TABLE `GarveVik` ADD COLUMN `lastSynchedDayOfYear` INTEGER NOT NULL DEFAULT 0");
    }
}
