/*
 * Upgrades version 6 to 7 by adding a nullable source text column to ShoppingListItem, which
 * leaves every existing row's value NULL.
 */
package dk.zalroza.rema1000.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration6To7 extends Migration {

    public Migration6To7()
    {
        super(6, 7);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database)
    {
        database.execSQL("ALTER TABLE `ShoppingListItem` ADD COLUMN `source` TEXT DEFAULT NULL");
    }
}
