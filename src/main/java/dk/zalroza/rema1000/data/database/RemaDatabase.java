/*
 * Declares the Room database at schema version 8: sixteen entity tables, a DateTimeConverter
 * applied to every entity and DAO, and auto-migrations that chain versions 4 through 8. Room
 * implements the abstract class and its three DAO accessors. The nested spec lets the 4-to-5 step
 * drop a table that Room cannot classify on its own.
 */
package dk.zalroza.rema1000.data.database;

import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.DeleteTable;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.AutoMigrationSpec;

import app.dao.PaymentInfoDao;
import app.dao.ShoppingListDao;
import app.dao.GarveVikDao;
import app.time.DateTimeConverter;

import dk.zalroza.rema1000.model.job.JobPaymentInfo;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItem;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListMember;
import dk.zalroza.rema1000.model.shoppinglist.relation.ShoppingListMemberRelation;
import dk.zalroza.rema1000.model.garvevik.GarveVik;
import dk.zalroza.rema1000.model.garvevik.GarveVikCategory;
import dk.zalroza.rema1000.model.garvevik.GarveVikDepartment;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import dk.zalroza.rema1000.model.garvevik.GarveVikItemBarcode;
import dk.zalroza.rema1000.model.garvevik.GarveVikItemHpStatement;
import dk.zalroza.rema1000.model.garvevik.GarveVikItemLabel;
import dk.zalroza.rema1000.model.garvevik.GarveVikItemSearchWord;
import dk.zalroza.rema1000.model.garvevik.GarveVikItemWarning;
import dk.zalroza.rema1000.model.garvevik.GarveVikNutritionInfo;
import dk.zalroza.rema1000.model.garvevik.GarveVikShoppingListSuggestion;

/**
 * Each AutoMigration entry covers one version step, and Room applies them in sequence. For
 * example, a version 5 database runs 5 to 6, then 6 to 7, then 7 to 8 to reach the declared
 * version 8.
 */
@TypeConverters({ DateTimeConverter.class })
@Database(
        version = 8,
        entities = {
                GarveVik.class,
                GarveVikCategory.class,
                GarveVikDepartment.class,
                GarveVikItem.class,
                GarveVikItemBarcode.class,
                GarveVikItemLabel.class,
                GarveVikItemSearchWord.class,
                GarveVikItemWarning.class,
                GarveVikItemHpStatement.class,
                GarveVikNutritionInfo.class,
                GarveVikShoppingListSuggestion.class,
                ShoppingList.class,
                ShoppingListItem.class,
                ShoppingListMember.class,
                ShoppingListMemberRelation.class,
                JobPaymentInfo.class
        },
        autoMigrations = {
                @AutoMigration(from = 4, to = 5, spec = RemaDatabase.Migration4To5Spec.class),
                @AutoMigration(from = 5, to = 6),
                @AutoMigration(from = 6, to = 7),
                @AutoMigration(from = 7, to = 8)
        }
)
public abstract class RemaDatabase extends RoomDatabase {

    // Room needs this annotation to treat RecipeFavorite as deliberately removed rather than
    // renamed. Migration4To5 also creates an instance so it can reuse the same post-migrate hook.
    @DeleteTable(tableName = "RecipeFavorite")
    static class Migration4To5Spec implements AutoMigrationSpec {}

    // Room supplies the bodies of these three accessors; the class itself only declares them.
    public abstract GarveVikDao garveVikDao();

    public abstract ShoppingListDao shoppingListDao();

    public abstract PaymentInfoDao jobPaymentInfoDao();

}
