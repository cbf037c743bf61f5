/*
 * Implements the app's Room database over a SQLite schema of sixteen data tables at schema version
 * 8, and lazily hands out three DAO objects bound to this instance. Room's open helper drives the
 * lifecycle. createAllTables builds a fresh file, and the listed migrations upgrade an older one.
 * After migrating, onValidateSchema compares each table in turn against the expected columns, keys
 * and indexes. On every open, onOpen turns on foreign keys and starts the invalidation tracker.
 * The table names appear in the DDL, the drop list, the delete list, the tracker list and the
 * validation blocks, and all of these must change together.
 */
package dk.zalroza.rema1000.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.PaymentInfoDao;
import app.dao.PaymentInfoDaoImpl;
import app.dao.ShoppingListDao;
import app.dao.ShoppingListDao2;
import app.dao.GarveVikDao;
import app.dao.GarveVikDaoImpl;

/**
 * Room's builder instantiates this final subclass for the abstract database type. Callers reach
 * the tables through the three DAO getters and the inherited transaction methods.
 */
@SuppressWarnings("unchecked")
public final class RemaDatabase_Impl extends RemaDatabase {
  /**
   * Cached DAO, created on the first call to garveVikDao(). It is volatile so that the unlocked
   * null check in the getter sees a fully constructed object published by another thread.
   */
  private volatile GarveVikDao garveVikDao;

  /**
   * Cached DAO for shoppingListDao(), with the same lazy, volatile publication rule as the field
   * above.
   */
  private volatile ShoppingListDao shoppingListDao;

  /**
   * Cached DAO for jobPaymentInfoDao(), with the same lazy, volatile publication rule as the
   * fields above.
   */
  private volatile PaymentInfoDao jobPaymentDao;

  /**
   * Double-checked locking: the fast path returns the cached DAO without locking. The synchronized
   * block re-checks the field, so two threads racing on the first call still create only one
   * PaymentInfoDaoImpl, and both receive that same object.
   */
  @Override
  public PaymentInfoDao jobPaymentInfoDao() {
    if (jobPaymentDao != null) {
      return jobPaymentDao;
    } else {
      synchronized(this) {
        if(jobPaymentDao == null) {
          jobPaymentDao = new PaymentInfoDaoImpl(this);
        }
        return jobPaymentDao;
      }
    }
  }

  /**
   * Same double-checked locking as jobPaymentInfoDao, but the object built and cached for the
   * ShoppingListDao type is a ShoppingListDao2 bound to this database. Repeated calls return that
   * one cached instance.
   */
  @Override
  public ShoppingListDao shoppingListDao() {
    if (shoppingListDao != null) {
      return shoppingListDao;
    } else {
      synchronized(this) {
        if(shoppingListDao == null) {
          shoppingListDao = new ShoppingListDao2(this);
        }
        return shoppingListDao;
      }
    }
  }

  /**
   * Same double-checked locking as the other getters, creating one GarveVikDaoImpl per database
   * instance. The lock is the database object itself, so all three getters serialize their first
   * creation on the same monitor.
   */
  @Override
  public GarveVikDao garveVikDao() {
    if (garveVikDao != null) {
      return garveVikDao;
    } else {
      synchronized(this) {
        if(garveVikDao == null) {
          garveVikDao = new GarveVikDaoImpl(this);
        }
        return garveVikDao;
      }
    }
  }

  /**
   * Empties all sixteen data tables in one transaction while keeping the schema and
   * room_master_table. It then checkpoints the write-ahead log and compacts the file. It must run
   * off the main thread, and it leaves the table definitions untouched.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and VACUUM below can block for a long time on a large catalog.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the database's own begin and end methods rather than the raw
      // connection, matching how the DAOs open transactions on this object.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Parents are deleted before children. Cascade actions still run as each parent row goes, so
      // later child deletes may find fewer rows. Any dangling reference is only checked at commit,
      // and by then every table is empty.
      _db.execSQL("DELETE FROM `GarveVik`");
      _db.execSQL("DELETE FROM `GarveVikCategory`");
      _db.execSQL("DELETE FROM `GarveVikDepartment`");
      _db.execSQL("DELETE FROM `GarveVikItem`");
      _db.execSQL("DELETE FROM `GarveVikItemBarcode`");
      _db.execSQL("DELETE FROM `GarveVikItemLabel`");
      _db.execSQL("DELETE FROM `GarveVikItemSearchWord`");
      _db.execSQL("DELETE FROM `GarveVikItemWarning`");
      _db.execSQL("DELETE FROM `GarveVikItemHpStatement`");
      _db.execSQL("DELETE FROM `GarveVikNutritionInfo`");
      _db.execSQL("DELETE FROM `GarveVikShoppingListSuggestion`");
      // ShoppingList is deleted before ShoppingListItem and ShoppingListMemberRelation. Its ON
      // DELETE CASCADE already removes their referencing rows, and the explicit deletes clear
      // whatever remains.
      _db.execSQL("DELETE FROM `ShoppingList`");
      _db.execSQL("DELETE FROM `ShoppingListItem`");
      _db.execSQL("DELETE FROM `ShoppingListMember`");
      _db.execSQL("DELETE FROM `ShoppingListMemberRelation`");
      // JobPaymentInfo has no foreign keys, so its position in the sequence does not matter. It is
      // last simply because it follows the same table order as the DDL.
      _db.execSQL("DELETE FROM `JobPaymentInfo`");
      // Only reached when every DELETE succeeded. If any statement throws, this is skipped and
      // endTransaction rolls back, leaving all tables as they were.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. The finally block then still runs the checkpoint and VACUUM on a
      // failure before the exception propagates to the caller.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had already opened an outer
      // transaction, the nested end above only closes the inner level, so the compaction is
      // skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so the pages freed by the deletes are returned and the file
        // shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that tells observers when tables change. A table missing from this list
   * never triggers invalidation, so queries observing it would not refresh.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because the schema declares no full-text tables with shadow tables to map back to
    // their owners.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because no views are declared. An observer can therefore only watch the base tables
    // named below.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same sixteen tables as createAllTables, in the same order. Adding a table to the
    // DDL without adding it here leaves changes to that table unobserved.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "GarveVik","GarveVikCategory","GarveVikDepartment","GarveVikItem","GarveVikItemBarcode","GarveVikItemLabel","GarveVikItemSearchWord","GarveVikItemWarning","GarveVikItemHpStatement","GarveVikNutritionInfo","GarveVikShoppingListSuggestion","ShoppingList","ShoppingListItem","ShoppingListMember","ShoppingListMemberRelation","JobPaymentInfo");
  }

  /**
   * Wraps the schema callbacks in a RoomOpenHelper and asks the configured factory for a SQLite
   * helper that uses them. Room calls this once while building the database.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 8 is the schema version. The first hash after the delegate equals the
    // identity hash written into room_master_table below. On open, Room compares the stored hash
    // with these values and throws on a mismatch instead of reading a schema it does not
    // recognise.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The DEFAULT 0 here must stay in step with the "0" default that onValidateSchema expects,
        // because validation also compares default values. The same applies to the hidden column
        // of GarveVikCategory.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GarveVik` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `name` TEXT, `lastSynchedDayOfYear` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        // This table references GarveVikDepartment, which is created three statements later.
        // SQLite accepts a reference to a table that does not exist yet and only resolves it when
        // rows are written, so this order works.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GarveVikCategory` (`id` INTEGER NOT NULL, `name` TEXT, `sort` INTEGER NOT NULL, `hidden` INTEGER NOT NULL DEFAULT 0, `storeId` INTEGER NOT NULL, `departmentId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`storeId`) REFERENCES `GarveVik`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`departmentId`) REFERENCES `GarveVikDepartment`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes each foreign-key column of GarveVikCategory. Cascading deletes from GarveVik or
        // GarveVikDepartment can then find child rows without scanning the whole table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_GarveVikCategory_storeId` ON `GarveVikCategory` (`storeId`)");
        // Without this index, deleting one department would make SQLite scan every category row to
        // enforce the cascade.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_GarveVikCategory_departmentId` ON `GarveVikCategory` (`departmentId`)");
        // GarveVikDepartment only references GarveVik, which is created first. Its storeId index
        // follows immediately.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GarveVikDepartment` (`id` INTEGER NOT NULL, `name` TEXT, `imageUrl` TEXT, `sort` INTEGER NOT NULL, `storeId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`storeId`) REFERENCES `GarveVik`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_GarveVikDepartment_storeId` ON `GarveVikDepartment` (`storeId`)");
        // GarveVikItem references store, department and category, each with ON DELETE CASCADE, so
        // deleting a category removes its items and their child rows. name uses COLLATE NOCASE, so
        // equality and ordering on it ignore ASCII letter case. Every pricing_ column is nullable,
        // so an item row can carry no pricing at all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GarveVikItem` (`id` INTEGER NOT NULL, `name` TEXT COLLATE NOCASE, `underline` TEXT, `description` TEXT, `declaration` TEXT, `declarationOld` TEXT, `imageUrl` TEXT, `minAge` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `isWeightItem` INTEGER NOT NULL, `medianWeight` REAL NOT NULL, `medianWeightUnit` TEXT, `isSelfScaleItem` INTEGER NOT NULL, `itemLabel` TEXT, `itemDisclaimer` TEXT, `assortmentCode` INTEGER NOT NULL, `assortmentDisclaimer` TEXT, `assortmentLabel` TEXT, `temperatureZone` TEXT, `storeId` INTEGER NOT NULL, `departmentId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `pricing_price` REAL, `pricing_maxQuantity` INTEGER, `pricing_priceOverMax` REAL, `pricing_isOnDiscount` INTEGER, `pricing_isAdvertised` INTEGER, `pricing_normalPrice` REAL, `pricing_pricePerKilogram` REAL, `pricing_pricePerUnit` TEXT, `pricing_priceChangesType` TEXT, `pricing_priceChangesOn` TEXT, `pricing_deposit` REAL, PRIMARY KEY(`id`), FOREIGN KEY(`storeId`) REFERENCES `GarveVik`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`departmentId`) REFERENCES `GarveVikDepartment`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`categoryId`) REFERENCES `GarveVikCategory`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The three indexes that follow cover the three foreign keys, so each cascade from a
        // parent table uses an index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_GarveVikItem_storeId` ON `GarveVikItem` (`storeId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_GarveVikItem_departmentId` ON `GarveVikItem` (`departmentId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_GarveVikItem_categoryId` ON `GarveVikItem` (`categoryId`)");
        // The composite key (itemId, barcode) rejects the same barcode twice for one item but
        // allows it across items. No separate itemId index is created, because itemId is the
        // leftmost key column and the key's own index serves lookups by item.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GarveVikItemBarcode` (`itemId` INTEGER NOT NULL, `barcode` TEXT NOT NULL, PRIMARY KEY(`itemId`, `barcode`), FOREIGN KEY(`itemId`) REFERENCES `GarveVikItem`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Labels, search words, warnings and hazard statements use the same two-column key and
        // cascade pattern as barcodes, so each value is stored at most once per item.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GarveVikItemLabel` (`itemId` INTEGER NOT NULL, `label` TEXT NOT NULL, PRIMARY KEY(`itemId`, `label`), FOREIGN KEY(`itemId`) REFERENCES `GarveVikItem`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GarveVikItemSearchWord` (`itemId` INTEGER NOT NULL, `searchWord` TEXT NOT NULL, PRIMARY KEY(`itemId`, `searchWord`), FOREIGN KEY(`itemId`) REFERENCES `GarveVikItem`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GarveVikItemWarning` (`itemId` INTEGER NOT NULL, `warning` TEXT NOT NULL, PRIMARY KEY(`itemId`, `warning`), FOREIGN KEY(`itemId`) REFERENCES `GarveVikItem`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GarveVikItemHpStatement` (`itemId` INTEGER NOT NULL, `hpStatement` TEXT NOT NULL, PRIMARY KEY(`itemId`, `hpStatement`), FOREIGN KEY(`itemId`) REFERENCES `GarveVikItem`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The key is (name, itemId, isOld), so one item can hold the same nutrient name twice when
        // isOld differs, for example once with isOld 0 and once with 1. itemId is not the leftmost
        // key column, so it gets its own index below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GarveVikNutritionInfo` (`name` TEXT NOT NULL, `value` TEXT, `sort` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `isOld` INTEGER NOT NULL, PRIMARY KEY(`name`, `itemId`, `isOld`), FOREIGN KEY(`itemId`) REFERENCES `GarveVikItem`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_GarveVikNutritionInfo_itemId` ON `GarveVikNutritionInfo` (`itemId`)");
        // title is the only key and there is no foreign key, so suggestions are independent of any
        // store or item rows. A second insert with the same title conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GarveVikShoppingListSuggestion` (`title` TEXT NOT NULL, `category` TEXT, PRIMARY KEY(`title`))");
        // AUTOINCREMENT makes SQLite never reuse an id, even after the highest row is deleted.
        // remoteChangeTime is the only nullable integer here; deleted and localChangeFlags are NOT
        // NULL and must be written on every insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ShoppingList` (`name` TEXT, `code` TEXT, `approved` INTEGER NOT NULL, `active` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER NOT NULL, `uuid` TEXT, `remoteChangeTime` INTEGER, `deleted` INTEGER NOT NULL, `localChangeFlags` INTEGER NOT NULL)");
        // Items cascade from ShoppingList only. storeId and storeItemId carry no foreign key, so
        // clearing or replacing the catalog tables leaves shopping list items in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ShoppingListItem` (`shoppingListId` INTEGER NOT NULL, `name` TEXT, `storeId` INTEGER NOT NULL, `storeItemId` INTEGER NOT NULL, `amount` INTEGER NOT NULL, `bought` INTEGER NOT NULL, `source` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER NOT NULL, `uuid` TEXT, `remoteChangeTime` INTEGER, `deleted` INTEGER NOT NULL, `localChangeFlags` INTEGER NOT NULL, FOREIGN KEY(`shoppingListId`) REFERENCES `ShoppingList`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ShoppingListItem_shoppingListId` ON `ShoppingListItem` (`shoppingListId`)");
        // Unlike ShoppingList, the member id has no AUTOINCREMENT, so the value comes from the
        // writer and an existing id conflicts on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ShoppingListMember` (`id` INTEGER NOT NULL, `name` TEXT, `email` TEXT, `phoneCountryCode` TEXT, `phone` TEXT, `approved` INTEGER NOT NULL, `isSelf` INTEGER NOT NULL, `photo` TEXT, PRIMARY KEY(`id`))");
        // Join table between lists and members. The composite key stops one member being linked
        // twice to the same list, and either side's deletion removes the link.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ShoppingListMemberRelation` (`shoppingListId` INTEGER NOT NULL, `memberId` INTEGER NOT NULL, PRIMARY KEY(`shoppingListId`, `memberId`), FOREIGN KEY(`shoppingListId`) REFERENCES `ShoppingList`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`memberId`) REFERENCES `ShoppingListMember`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each side of the join gets its own index, so cascades and lookups from both lists and
        // members avoid full scans.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ShoppingListMemberRelation_shoppingListId` ON `ShoppingListMemberRelation` (`shoppingListId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ShoppingListMemberRelation_memberId` ON `ShoppingListMemberRelation` (`memberId`)");
        // JobPaymentInfo has no foreign keys. A null paymentCompletedAt is allowed, so a row can
        // exist before any completion time is stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JobPaymentInfo` (`id` INTEGER NOT NULL, `paymentCompletedAt` INTEGER, PRIMARY KEY(`id`))");
        // Room's bookkeeping table. It is not one of the sixteen data tables, so clearAllTables
        // and dropAllTables leave it alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the schema identity hash, which Room reads back on later opens. INSERT OR
        // REPLACE keeps it a single row even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3d4371d8f1b819a794ba50ed83ab7128')");
      }

      // Used for destructive migration. It drops all sixteen data tables so createAllTables can
      // rebuild them, then notifies the registered callbacks.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `GarveVik`");
        _db.execSQL("DROP TABLE IF EXISTS `GarveVikCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `GarveVikDepartment`");
        _db.execSQL("DROP TABLE IF EXISTS `GarveVikItem`");
        _db.execSQL("DROP TABLE IF EXISTS `GarveVikItemBarcode`");
        _db.execSQL("DROP TABLE IF EXISTS `GarveVikItemLabel`");
        _db.execSQL("DROP TABLE IF EXISTS `GarveVikItemSearchWord`");
        _db.execSQL("DROP TABLE IF EXISTS `GarveVikItemWarning`");
        _db.execSQL("DROP TABLE IF EXISTS `GarveVikItemHpStatement`");
        _db.execSQL("DROP TABLE IF EXISTS `GarveVikNutritionInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `GarveVikShoppingListSuggestion`");
        _db.execSQL("DROP TABLE IF EXISTS `ShoppingList`");
        _db.execSQL("DROP TABLE IF EXISTS `ShoppingListItem`");
        _db.execSQL("DROP TABLE IF EXISTS `ShoppingListMember`");
        _db.execSQL("DROP TABLE IF EXISTS `ShoppingListMemberRelation`");
        _db.execSQL("DROP TABLE IF EXISTS `JobPaymentInfo`");
        // mCallbacks is null when no callback was added on the builder. Each registered callback
        // then learns of the destructive migration only after every table is gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Hook after the tables are created on a fresh file. It only forwards to the registered
      // callbacks, in registration order, so they can seed data on the new schema.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open. The order matters: the connection is stored first, foreign keys are
      // enabled, the tracker is initialised, and the callbacks run last so they see a fully
      // prepared connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the inherited field so the database's other methods can
        // use it from here on.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracker's change bookkeeping on this connection, so writes to the tables
        // listed in createInvalidationTracker are reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes full-text sync triggers before migrations run, so migration statements are not
      // tripped by stale triggers. This schema declares no full-text tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: nothing needs restoring after migrations, and validation runs as its own step.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of each table, reads the actual shape from the file, and returns
      // a failure on the first table that differs. The tables are checked in DDL order, and a
      // success result is returned only after all sixteen match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsGarveVik = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, type, not-null flag, position in the primary key and default
        // value. The position is 0 for columns outside the key and 1-based inside it. For example,
        // GarveVikNutritionInfo below uses name 1, itemId 2 and isOld 3, matching PRIMARY
        // KEY(`name`, `itemId`, `isOld`).
        _columnsGarveVik.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // timestamp is NOT NULL with no default, so its flag is true and its default is null. That
        // matches the DDL, which gives it no DEFAULT clause.
        _columnsGarveVik.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVik.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVik.put("lastSynchedDayOfYear", new TableInfo.Column("lastSynchedDayOfYear", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // GarveVik has neither foreign keys nor indexes in the DDL, so both expected sets stay
        // empty. An extra index found in the file would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGarveVik = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGarveVik = new HashSet<TableInfo.Index>(0);
        // The expected TableInfo combines the columns, foreign keys and indexes built above.
        // TableInfo.read collects the same facts from the file's table metadata.
        final TableInfo _infoGarveVik = new TableInfo("GarveVik", _columnsGarveVik, _foreignKeysGarveVik, _indicesGarveVik);
        final TableInfo _existingGarveVik = TableInfo.read(_db, "GarveVik");
        // Compares the whole table description. A difference in one column's type, null flag, key
        // position or default is enough to fail.
        if (! _infoGarveVik.equals(_existingGarveVik)) {
          // The failure message names the entity class and prints the expected and found
          // descriptions, so the mismatched column or key can be read off directly. Room reports
          // this as a failed migration.
          return new RoomOpenHelper.ValidationResult(false, "GarveVik(dk.zalroza.rema1000.model.garvevik.GarveVik).\n"
                  + " Expected:\n" + _infoGarveVik + "\n"
                  + " Found:\n" + _existingGarveVik);
        }
        final HashMap<String, TableInfo.Column> _columnsGarveVikCategory = new HashMap<String, TableInfo.Column>(6);
        _columnsGarveVikCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikCategory.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikCategory.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikCategory.put("storeId", new TableInfo.Column("storeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikCategory.put("departmentId", new TableInfo.Column("departmentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Two foreign keys are expected, matching the two REFERENCES clauses in the
        // GarveVikCategory DDL.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGarveVikCategory = new HashSet<TableInfo.ForeignKey>(2);
        // Arguments are referenced table, on-delete action, on-update action, local columns and
        // referenced columns. The delete action comes before the update action, the reverse of the
        // DDL text ON UPDATE NO ACTION ON DELETE CASCADE.
        _foreignKeysGarveVikCategory.add(new TableInfo.ForeignKey("GarveVik", "CASCADE", "NO ACTION", Arrays.asList("storeId"), Arrays.asList("id")));
        _foreignKeysGarveVikCategory.add(new TableInfo.ForeignKey("GarveVikDepartment", "CASCADE", "NO ACTION", Arrays.asList("departmentId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGarveVikCategory = new HashSet<TableInfo.Index>(2);
        // Index arguments are name, unique flag, columns and sort orders. Here they describe a
        // non-unique ascending index on storeId, matching the CREATE INDEX statement for
        // GarveVikCategory.
        _indicesGarveVikCategory.add(new TableInfo.Index("index_GarveVikCategory_storeId", false, Arrays.asList("storeId"), Arrays.asList("ASC")));
        _indicesGarveVikCategory.add(new TableInfo.Index("index_GarveVikCategory_departmentId", false, Arrays.asList("departmentId"), Arrays.asList("ASC")));
        final TableInfo _infoGarveVikCategory = new TableInfo("GarveVikCategory", _columnsGarveVikCategory, _foreignKeysGarveVikCategory, _indicesGarveVikCategory);
        final TableInfo _existingGarveVikCategory = TableInfo.read(_db, "GarveVikCategory");
        if (! _infoGarveVikCategory.equals(_existingGarveVikCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "GarveVikCategory(dk.zalroza.rema1000.model.garvevik.GarveVikCategory).\n"
                  + " Expected:\n" + _infoGarveVikCategory + "\n"
                  + " Found:\n" + _existingGarveVikCategory);
        }
        // GarveVikDepartment expects five columns with only id in the key, plus one foreign key to
        // GarveVik and its storeId index.
        final HashMap<String, TableInfo.Column> _columnsGarveVikDepartment = new HashMap<String, TableInfo.Column>(5);
        _columnsGarveVikDepartment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikDepartment.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikDepartment.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikDepartment.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikDepartment.put("storeId", new TableInfo.Column("storeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGarveVikDepartment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGarveVikDepartment.add(new TableInfo.ForeignKey("GarveVik", "CASCADE", "NO ACTION", Arrays.asList("storeId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGarveVikDepartment = new HashSet<TableInfo.Index>(1);
        _indicesGarveVikDepartment.add(new TableInfo.Index("index_GarveVikDepartment_storeId", false, Arrays.asList("storeId"), Arrays.asList("ASC")));
        final TableInfo _infoGarveVikDepartment = new TableInfo("GarveVikDepartment", _columnsGarveVikDepartment, _foreignKeysGarveVikDepartment, _indicesGarveVikDepartment);
        final TableInfo _existingGarveVikDepartment = TableInfo.read(_db, "GarveVikDepartment");
        if (! _infoGarveVikDepartment.equals(_existingGarveVikDepartment)) {
          return new RoomOpenHelper.ValidationResult(false, "GarveVikDepartment(dk.zalroza.rema1000.model.garvevik.GarveVikDepartment).\n"
                  + " Expected:\n" + _infoGarveVikDepartment + "\n"
                  + " Found:\n" + _existingGarveVikDepartment);
        }
        // The map capacity of 33 equals the column count: 22 plain columns plus 11 pricing_
        // columns.
        final HashMap<String, TableInfo.Column> _columnsGarveVikItem = new HashMap<String, TableInfo.Column>(33);
        _columnsGarveVikItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("underline", new TableInfo.Column("underline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("declaration", new TableInfo.Column("declaration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("declarationOld", new TableInfo.Column("declarationOld", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("minAge", new TableInfo.Column("minAge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("isWeightItem", new TableInfo.Column("isWeightItem", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("medianWeight", new TableInfo.Column("medianWeight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("medianWeightUnit", new TableInfo.Column("medianWeightUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("isSelfScaleItem", new TableInfo.Column("isSelfScaleItem", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("itemLabel", new TableInfo.Column("itemLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("itemDisclaimer", new TableInfo.Column("itemDisclaimer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("assortmentCode", new TableInfo.Column("assortmentCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("assortmentDisclaimer", new TableInfo.Column("assortmentDisclaimer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("assortmentLabel", new TableInfo.Column("assortmentLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("temperatureZone", new TableInfo.Column("temperatureZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // storeId, departmentId and categoryId are NOT NULL here and in the DDL, so each item must
        // point at an existing parent row.
        _columnsGarveVikItem.put("storeId", new TableInfo.Column("storeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("departmentId", new TableInfo.Column("departmentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Every pricing_ entry has a false not-null flag, mirroring the nullable pricing_ columns
        // in the DDL.
        _columnsGarveVikItem.put("pricing_price", new TableInfo.Column("pricing_price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("pricing_maxQuantity", new TableInfo.Column("pricing_maxQuantity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("pricing_priceOverMax", new TableInfo.Column("pricing_priceOverMax", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("pricing_isOnDiscount", new TableInfo.Column("pricing_isOnDiscount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("pricing_isAdvertised", new TableInfo.Column("pricing_isAdvertised", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("pricing_normalPrice", new TableInfo.Column("pricing_normalPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("pricing_pricePerKilogram", new TableInfo.Column("pricing_pricePerKilogram", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("pricing_pricePerUnit", new TableInfo.Column("pricing_pricePerUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("pricing_priceChangesType", new TableInfo.Column("pricing_priceChangesType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("pricing_priceChangesOn", new TableInfo.Column("pricing_priceChangesOn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItem.put("pricing_deposit", new TableInfo.Column("pricing_deposit", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Three foreign keys are expected, one per parent, all with CASCADE on delete and NO
        // ACTION on update.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGarveVikItem = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysGarveVikItem.add(new TableInfo.ForeignKey("GarveVik", "CASCADE", "NO ACTION", Arrays.asList("storeId"), Arrays.asList("id")));
        _foreignKeysGarveVikItem.add(new TableInfo.ForeignKey("GarveVikDepartment", "CASCADE", "NO ACTION", Arrays.asList("departmentId"), Arrays.asList("id")));
        _foreignKeysGarveVikItem.add(new TableInfo.ForeignKey("GarveVikCategory", "CASCADE", "NO ACTION", Arrays.asList("categoryId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGarveVikItem = new HashSet<TableInfo.Index>(3);
        _indicesGarveVikItem.add(new TableInfo.Index("index_GarveVikItem_storeId", false, Arrays.asList("storeId"), Arrays.asList("ASC")));
        _indicesGarveVikItem.add(new TableInfo.Index("index_GarveVikItem_departmentId", false, Arrays.asList("departmentId"), Arrays.asList("ASC")));
        _indicesGarveVikItem.add(new TableInfo.Index("index_GarveVikItem_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        final TableInfo _infoGarveVikItem = new TableInfo("GarveVikItem", _columnsGarveVikItem, _foreignKeysGarveVikItem, _indicesGarveVikItem);
        final TableInfo _existingGarveVikItem = TableInfo.read(_db, "GarveVikItem");
        if (! _infoGarveVikItem.equals(_existingGarveVikItem)) {
          return new RoomOpenHelper.ValidationResult(false, "GarveVikItem(dk.zalroza.rema1000.model.garvevik.GarveVikItem).\n"
                  + " Expected:\n" + _infoGarveVikItem + "\n"
                  + " Found:\n" + _existingGarveVikItem);
        }
        // Barcodes need both columns in the key. itemId is at position 1 and barcode at position
        // 2, mirroring PRIMARY KEY(itemId, barcode).
        final HashMap<String, TableInfo.Column> _columnsGarveVikItemBarcode = new HashMap<String, TableInfo.Column>(2);
        _columnsGarveVikItemBarcode.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItemBarcode.put("barcode", new TableInfo.Column("barcode", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGarveVikItemBarcode = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGarveVikItemBarcode.add(new TableInfo.ForeignKey("GarveVikItem", "CASCADE", "NO ACTION", Arrays.asList("itemId"), Arrays.asList("id")));
        // No named index is expected, because the DDL creates none for this table and relies on
        // the composite key instead.
        final HashSet<TableInfo.Index> _indicesGarveVikItemBarcode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGarveVikItemBarcode = new TableInfo("GarveVikItemBarcode", _columnsGarveVikItemBarcode, _foreignKeysGarveVikItemBarcode, _indicesGarveVikItemBarcode);
        final TableInfo _existingGarveVikItemBarcode = TableInfo.read(_db, "GarveVikItemBarcode");
        if (! _infoGarveVikItemBarcode.equals(_existingGarveVikItemBarcode)) {
          return new RoomOpenHelper.ValidationResult(false, "GarveVikItemBarcode(dk.zalroza.rema1000.model.garvevik.GarveVikItemBarcode).\n"
                  + " Expected:\n" + _infoGarveVikItemBarcode + "\n"
                  + " Found:\n" + _existingGarveVikItemBarcode);
        }
        // Labels follow the barcode pattern: both columns form the key in positions 1 and 2, with
        // one cascading foreign key and no named index.
        final HashMap<String, TableInfo.Column> _columnsGarveVikItemLabel = new HashMap<String, TableInfo.Column>(2);
        _columnsGarveVikItemLabel.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItemLabel.put("label", new TableInfo.Column("label", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGarveVikItemLabel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGarveVikItemLabel.add(new TableInfo.ForeignKey("GarveVikItem", "CASCADE", "NO ACTION", Arrays.asList("itemId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGarveVikItemLabel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGarveVikItemLabel = new TableInfo("GarveVikItemLabel", _columnsGarveVikItemLabel, _foreignKeysGarveVikItemLabel, _indicesGarveVikItemLabel);
        final TableInfo _existingGarveVikItemLabel = TableInfo.read(_db, "GarveVikItemLabel");
        if (! _infoGarveVikItemLabel.equals(_existingGarveVikItemLabel)) {
          return new RoomOpenHelper.ValidationResult(false, "GarveVikItemLabel(dk.zalroza.rema1000.model.garvevik.GarveVikItemLabel).\n"
                  + " Expected:\n" + _infoGarveVikItemLabel + "\n"
                  + " Found:\n" + _existingGarveVikItemLabel);
        }
        // Search words use the same two-column key, one cascading foreign key and no named index.
        final HashMap<String, TableInfo.Column> _columnsGarveVikItemSearchWord = new HashMap<String, TableInfo.Column>(2);
        _columnsGarveVikItemSearchWord.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItemSearchWord.put("searchWord", new TableInfo.Column("searchWord", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGarveVikItemSearchWord = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGarveVikItemSearchWord.add(new TableInfo.ForeignKey("GarveVikItem", "CASCADE", "NO ACTION", Arrays.asList("itemId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGarveVikItemSearchWord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGarveVikItemSearchWord = new TableInfo("GarveVikItemSearchWord", _columnsGarveVikItemSearchWord, _foreignKeysGarveVikItemSearchWord, _indicesGarveVikItemSearchWord);
        final TableInfo _existingGarveVikItemSearchWord = TableInfo.read(_db, "GarveVikItemSearchWord");
        if (! _infoGarveVikItemSearchWord.equals(_existingGarveVikItemSearchWord)) {
          return new RoomOpenHelper.ValidationResult(false, "GarveVikItemSearchWord(dk.zalroza.rema1000.model.garvevik.GarveVikItemSearchWord).\n"
                  + " Expected:\n" + _infoGarveVikItemSearchWord + "\n"
                  + " Found:\n" + _existingGarveVikItemSearchWord);
        }
        // Warnings use the same two-column key, one cascading foreign key and no named index.
        final HashMap<String, TableInfo.Column> _columnsGarveVikItemWarning = new HashMap<String, TableInfo.Column>(2);
        _columnsGarveVikItemWarning.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItemWarning.put("warning", new TableInfo.Column("warning", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGarveVikItemWarning = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGarveVikItemWarning.add(new TableInfo.ForeignKey("GarveVikItem", "CASCADE", "NO ACTION", Arrays.asList("itemId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGarveVikItemWarning = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGarveVikItemWarning = new TableInfo("GarveVikItemWarning", _columnsGarveVikItemWarning, _foreignKeysGarveVikItemWarning, _indicesGarveVikItemWarning);
        final TableInfo _existingGarveVikItemWarning = TableInfo.read(_db, "GarveVikItemWarning");
        if (! _infoGarveVikItemWarning.equals(_existingGarveVikItemWarning)) {
          return new RoomOpenHelper.ValidationResult(false, "GarveVikItemWarning(dk.zalroza.rema1000.model.garvevik.GarveVikItemWarning).\n"
                  + " Expected:\n" + _infoGarveVikItemWarning + "\n"
                  + " Found:\n" + _existingGarveVikItemWarning);
        }
        // Hazard statements use the same two-column key, one cascading foreign key and no named
        // index.
        final HashMap<String, TableInfo.Column> _columnsGarveVikItemHpStatement = new HashMap<String, TableInfo.Column>(2);
        _columnsGarveVikItemHpStatement.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikItemHpStatement.put("hpStatement", new TableInfo.Column("hpStatement", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGarveVikItemHpStatement = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGarveVikItemHpStatement.add(new TableInfo.ForeignKey("GarveVikItem", "CASCADE", "NO ACTION", Arrays.asList("itemId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGarveVikItemHpStatement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGarveVikItemHpStatement = new TableInfo("GarveVikItemHpStatement", _columnsGarveVikItemHpStatement, _foreignKeysGarveVikItemHpStatement, _indicesGarveVikItemHpStatement);
        final TableInfo _existingGarveVikItemHpStatement = TableInfo.read(_db, "GarveVikItemHpStatement");
        if (! _infoGarveVikItemHpStatement.equals(_existingGarveVikItemHpStatement)) {
          return new RoomOpenHelper.ValidationResult(false, "GarveVikItemHpStatement(dk.zalroza.rema1000.model.garvevik.GarveVikItemHpStatement).\n"
                  + " Expected:\n" + _infoGarveVikItemHpStatement + "\n"
                  + " Found:\n" + _existingGarveVikItemHpStatement);
        }
        // value is the only nullable column. sort is NOT NULL but outside the key, so its position
        // is 0.
        final HashMap<String, TableInfo.Column> _columnsGarveVikNutritionInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsGarveVikNutritionInfo.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikNutritionInfo.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikNutritionInfo.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikNutritionInfo.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikNutritionInfo.put("isOld", new TableInfo.Column("isOld", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGarveVikNutritionInfo = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGarveVikNutritionInfo.add(new TableInfo.ForeignKey("GarveVikItem", "CASCADE", "NO ACTION", Arrays.asList("itemId"), Arrays.asList("id")));
        // The expected itemId index must match the separate CREATE INDEX statement for this table.
        // Changing the key order in the DDL without updating this set would make validation fail.
        final HashSet<TableInfo.Index> _indicesGarveVikNutritionInfo = new HashSet<TableInfo.Index>(1);
        _indicesGarveVikNutritionInfo.add(new TableInfo.Index("index_GarveVikNutritionInfo_itemId", false, Arrays.asList("itemId"), Arrays.asList("ASC")));
        final TableInfo _infoGarveVikNutritionInfo = new TableInfo("GarveVikNutritionInfo", _columnsGarveVikNutritionInfo, _foreignKeysGarveVikNutritionInfo, _indicesGarveVikNutritionInfo);
        final TableInfo _existingGarveVikNutritionInfo = TableInfo.read(_db, "GarveVikNutritionInfo");
        if (! _infoGarveVikNutritionInfo.equals(_existingGarveVikNutritionInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "GarveVikNutritionInfo(dk.zalroza.rema1000.model.garvevik.GarveVikNutritionInfo).\n"
                  + " Expected:\n" + _infoGarveVikNutritionInfo + "\n"
                  + " Found:\n" + _existingGarveVikNutritionInfo);
        }
        // A title-only key and no foreign keys or indexes, matching the standalone DDL for this
        // table.
        final HashMap<String, TableInfo.Column> _columnsGarveVikShoppingListSuggestion = new HashMap<String, TableInfo.Column>(2);
        _columnsGarveVikShoppingListSuggestion.put("title", new TableInfo.Column("title", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarveVikShoppingListSuggestion.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGarveVikShoppingListSuggestion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGarveVikShoppingListSuggestion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGarveVikShoppingListSuggestion = new TableInfo("GarveVikShoppingListSuggestion", _columnsGarveVikShoppingListSuggestion, _foreignKeysGarveVikShoppingListSuggestion, _indicesGarveVikShoppingListSuggestion);
        final TableInfo _existingGarveVikShoppingListSuggestion = TableInfo.read(_db, "GarveVikShoppingListSuggestion");
        if (! _infoGarveVikShoppingListSuggestion.equals(_existingGarveVikShoppingListSuggestion)) {
          return new RoomOpenHelper.ValidationResult(false, "GarveVikShoppingListSuggestion(dk.zalroza.rema1000.model.garvevik.GarveVikShoppingListSuggestion).\n"
                  + " Expected:\n" + _infoGarveVikShoppingListSuggestion + "\n"
                  + " Found:\n" + _existingGarveVikShoppingListSuggestion);
        }
        // Ten columns are expected for ShoppingList. HashMap order carries no meaning; only each
        // column's own attributes are compared.
        final HashMap<String, TableInfo.Column> _columnsShoppingList = new HashMap<String, TableInfo.Column>(10);
        _columnsShoppingList.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingList.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingList.put("approved", new TableInfo.Column("approved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingList.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is the sole key column even though it is listed fifth. The key position recorded on
        // the column is what is compared, not where the column sits in the map.
        _columnsShoppingList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingList.put("remoteId", new TableInfo.Column("remoteId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingList.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingList.put("remoteChangeTime", new TableInfo.Column("remoteChangeTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingList.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingList.put("localChangeFlags", new TableInfo.Column("localChangeFlags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShoppingList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShoppingList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShoppingList = new TableInfo("ShoppingList", _columnsShoppingList, _foreignKeysShoppingList, _indicesShoppingList);
        final TableInfo _existingShoppingList = TableInfo.read(_db, "ShoppingList");
        if (! _infoShoppingList.equals(_existingShoppingList)) {
          return new RoomOpenHelper.ValidationResult(false, "ShoppingList(dk.zalroza.rema1000.model.shoppinglist.ShoppingList).\n"
                  + " Expected:\n" + _infoShoppingList + "\n"
                  + " Found:\n" + _existingShoppingList);
        }
        // ShoppingListItem expects thirteen columns, with id as its only key column.
        final HashMap<String, TableInfo.Column> _columnsShoppingListItem = new HashMap<String, TableInfo.Column>(13);
        // shoppingListId is outside the key (position 0) even though it is indexed and referenced
        // in a foreign key.
        _columnsShoppingListItem.put("shoppingListId", new TableInfo.Column("shoppingListId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListItem.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListItem.put("storeId", new TableInfo.Column("storeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListItem.put("storeItemId", new TableInfo.Column("storeItemId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListItem.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListItem.put("bought", new TableInfo.Column("bought", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListItem.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListItem.put("remoteId", new TableInfo.Column("remoteId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListItem.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListItem.put("remoteChangeTime", new TableInfo.Column("remoteChangeTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListItem.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListItem.put("localChangeFlags", new TableInfo.Column("localChangeFlags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A single foreign key to ShoppingList is expected. storeId and storeItemId must have
        // none, matching the DDL.
        final HashSet<TableInfo.ForeignKey> _foreignKeysShoppingListItem = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysShoppingListItem.add(new TableInfo.ForeignKey("ShoppingList", "CASCADE", "NO ACTION", Arrays.asList("shoppingListId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesShoppingListItem = new HashSet<TableInfo.Index>(1);
        _indicesShoppingListItem.add(new TableInfo.Index("index_ShoppingListItem_shoppingListId", false, Arrays.asList("shoppingListId"), Arrays.asList("ASC")));
        final TableInfo _infoShoppingListItem = new TableInfo("ShoppingListItem", _columnsShoppingListItem, _foreignKeysShoppingListItem, _indicesShoppingListItem);
        final TableInfo _existingShoppingListItem = TableInfo.read(_db, "ShoppingListItem");
        if (! _infoShoppingListItem.equals(_existingShoppingListItem)) {
          return new RoomOpenHelper.ValidationResult(false, "ShoppingListItem(dk.zalroza.rema1000.model.shoppinglist.ShoppingListItem).\n"
                  + " Expected:\n" + _infoShoppingListItem + "\n"
                  + " Found:\n" + _existingShoppingListItem);
        }
        // Members expect eight columns with id as the key. The nullable contact fields have a
        // false not-null flag, while approved and isSelf are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsShoppingListMember = new HashMap<String, TableInfo.Column>(8);
        _columnsShoppingListMember.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListMember.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListMember.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListMember.put("phoneCountryCode", new TableInfo.Column("phoneCountryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListMember.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListMember.put("approved", new TableInfo.Column("approved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListMember.put("isSelf", new TableInfo.Column("isSelf", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListMember.put("photo", new TableInfo.Column("photo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShoppingListMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShoppingListMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShoppingListMember = new TableInfo("ShoppingListMember", _columnsShoppingListMember, _foreignKeysShoppingListMember, _indicesShoppingListMember);
        final TableInfo _existingShoppingListMember = TableInfo.read(_db, "ShoppingListMember");
        if (! _infoShoppingListMember.equals(_existingShoppingListMember)) {
          return new RoomOpenHelper.ValidationResult(false, "ShoppingListMember(dk.zalroza.rema1000.model.shoppinglist.ShoppingListMember).\n"
                  + " Expected:\n" + _infoShoppingListMember + "\n"
                  + " Found:\n" + _existingShoppingListMember);
        }
        // The relation's expected key positions are shoppingListId 1 and memberId 2. Two cascading
        // foreign keys and two single-column indexes are expected as well.
        final HashMap<String, TableInfo.Column> _columnsShoppingListMemberRelation = new HashMap<String, TableInfo.Column>(2);
        _columnsShoppingListMemberRelation.put("shoppingListId", new TableInfo.Column("shoppingListId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListMemberRelation.put("memberId", new TableInfo.Column("memberId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShoppingListMemberRelation = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysShoppingListMemberRelation.add(new TableInfo.ForeignKey("ShoppingList", "CASCADE", "NO ACTION", Arrays.asList("shoppingListId"), Arrays.asList("id")));
        _foreignKeysShoppingListMemberRelation.add(new TableInfo.ForeignKey("ShoppingListMember", "CASCADE", "NO ACTION", Arrays.asList("memberId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesShoppingListMemberRelation = new HashSet<TableInfo.Index>(2);
        _indicesShoppingListMemberRelation.add(new TableInfo.Index("index_ShoppingListMemberRelation_shoppingListId", false, Arrays.asList("shoppingListId"), Arrays.asList("ASC")));
        _indicesShoppingListMemberRelation.add(new TableInfo.Index("index_ShoppingListMemberRelation_memberId", false, Arrays.asList("memberId"), Arrays.asList("ASC")));
        final TableInfo _infoShoppingListMemberRelation = new TableInfo("ShoppingListMemberRelation", _columnsShoppingListMemberRelation, _foreignKeysShoppingListMemberRelation, _indicesShoppingListMemberRelation);
        final TableInfo _existingShoppingListMemberRelation = TableInfo.read(_db, "ShoppingListMemberRelation");
        if (! _infoShoppingListMemberRelation.equals(_existingShoppingListMemberRelation)) {
          return new RoomOpenHelper.ValidationResult(false, "ShoppingListMemberRelation(dk.zalroza.rema1000.model.shoppinglist.relation.ShoppingListMemberRelation).\n"
                  + " Expected:\n" + _infoShoppingListMemberRelation + "\n"
                  + " Found:\n" + _existingShoppingListMemberRelation);
        }
        // Two columns are expected. paymentCompletedAt's false not-null flag matches its nullable
        // DDL column.
        final HashMap<String, TableInfo.Column> _columnsJobPaymentInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsJobPaymentInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobPaymentInfo.put("paymentCompletedAt", new TableInfo.Column("paymentCompletedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJobPaymentInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJobPaymentInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJobPaymentInfo = new TableInfo("JobPaymentInfo", _columnsJobPaymentInfo, _foreignKeysJobPaymentInfo, _indicesJobPaymentInfo);
        final TableInfo _existingJobPaymentInfo = TableInfo.read(_db, "JobPaymentInfo");
        if (! _infoJobPaymentInfo.equals(_existingJobPaymentInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "JobPaymentInfo(dk.zalroza.rema1000.model.job.JobPaymentInfo).\n"
                  + " Expected:\n" + _infoJobPaymentInfo + "\n"
                  + " Found:\n" + _existingJobPaymentInfo);
        }
        // Reached only after all sixteen tables compare equal. The success result carries no
        // message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3d4371d8f1b819a794ba50ed83ab7128", "abe5b9051efd25c1477506cfc64f5e4c");
    // Configures the SQLite helper with Room's context, the file name and the callback built
    // above. A null name gives an in-memory database that is lost when it is closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so swapping the SQLite implementation on the
    // builder changes the helper created here without touching the schema code.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns these migrations in the order they are added. Room chooses which to run by the start
   * and end versions each Migration object reports, up to the current version 8.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new dk.zalroza.rema1000.data.database.Migration4To5());
    _autoMigrations.add(new Migration5To6());
    _autoMigrations.add(new Migration6To7());
    _autoMigrations.add(new Migration7To8());
    return _autoMigrations;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns an empty set, so Room has no spec instances to supply from the builder for these
    // migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each DAO type to the converter classes its implementation reports needing. Room uses this
   * to check that those converters were supplied on the builder before the DAOs are used.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each entry takes the converter list from the implementation class, so the shopping-list
    // entry uses ShoppingListDao2, the type shoppingListDao() creates.
    _typeConvertersMap.put(GarveVikDao.class, GarveVikDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ShoppingListDao.class, ShoppingListDao2.getRequiredConverters());
    _typeConvertersMap.put(PaymentInfoDao.class, PaymentInfoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
