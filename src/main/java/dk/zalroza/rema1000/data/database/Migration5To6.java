/*
 * Upgrades version 5 to 6 by adding a nullable temperatureZone text column to GarveVikItem, so
 * existing rows read NULL there.
 */
package dk.zalroza.rema1000.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration5To6 extends Migration {

    public Migration5To6()
    {
        super(5, 6);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database)
    {
        database.execSQL("ALTER TABLE `GarveVikItem` ADD COLUMN `temperatureZone` TEXT DEFAULT NULL");
    }
}
