/*
 * Room database implementation with a single table, shippable_events, whose rows hold an id, a
 * version, a timestamp and a JSON text payload. createOpenHelper wires a RoomOpenHelper delegate
 * that creates, drops, validates and opens the schema at version 1, and forwards lifecycle events
 * to any registered callbacks. onOpen stores the connection and starts the invalidation tracker,
 * which watches only that table. eventDao lazily builds one EventDaoImpl bound to this database,
 * and clearAllTables empties the table and compacts the file off the main thread.
 */
package com.tjek.sdk.database;

import androidx.room.migration.AutoMigrationSpec;

import app.security.EventDao;
import app.security.EventDaoImpl;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TjekRoomDb_Impl extends TjekRoomDb {

    // Volatile so that a DAO assigned inside the lock in eventDao is seen fully built by threads
    // that read it without taking the lock.
    private volatile EventDao eventDao;

    @Override
    public EventDao eventDao() {
        // Fast path: once the DAO exists it is returned without synchronizing.
        if (eventDao != null) {
            return eventDao;
        }
        synchronized (this) {
            // Checked again under the lock because another thread may have created the DAO between
            // the first check and entering the monitor; without this second check two instances
            // could be built.
            if (eventDao == null) {
                eventDao = new EventDaoImpl(this);
            }
            return eventDao;
        }
    }

    @Override
    public void clearAllTables() {
        // Fails when called on the main thread, since the delete, checkpoint and VACUUM below are
        // blocking disk work.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a transaction, so if execSQL throws, setTransactionSuccessful
            // is skipped and endTransaction rolls the change back.
            super.beginTransaction();
            db.execSQL("DELETE FROM `shippable_events`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes logged pages back into the
            // main database file; the returned cursor is closed at once because only the side
            // effect is wanted.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer
            // transaction is still open, for example when clearAllTables is called from within
            // one.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty and the tracker
        // observes only shippable_events.
        final java.util.HashMap<String, String> shadowTablesMap = new java.util.HashMap<>(0);
        final java.util.HashMap<String, java.util.Set<String>> viewTables = new java.util.HashMap<>(0);
        return new androidx.room.InvalidationTracker(this, shadowTablesMap, viewTables, "shippable_events");
    }

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(final androidx.room.DatabaseConfiguration configuration) {
        // Delegate(1) declares schema version 1; the two identity hash strings passed after the
        // delegate are what RoomOpenHelper compares with the value stored in room_master_table to
        // detect a mismatched schema.
        final androidx.room.RoomOpenHelper openHelper = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // id is the primary key, so a second row with the same id conflicts, and all four
                // columns reject null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `shippable_events` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `jsonEvent` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row with id 42 holding this schema's
                // identity hash, which later opens read back for comparison.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6385a3071fa48dbdd34c25b2ef73dbcb')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `shippable_events`");
                // Callbacks are optional; each registered one is told that its data was wiped by a
                // destructive migration.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // The connection is stored before the invalidation tracker is initialized so the
                // tracker and DAOs work against the database just opened.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Removes FTS sync triggers before any migration runs so they cannot interfere
                // with table changes.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
            }

            @Override
            public androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Expected shape of shippable_events: in each Column the boolean true means NOT
                // NULL and the int is the primary-key position, 1 for id and 0 for the others.
                final java.util.HashMap<String, androidx.room.util.TableInfo.Column> _columnsShippableEvents = new java.util.HashMap<String, androidx.room.util.TableInfo.Column>(4);
                _columnsShippableEvents.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
                _columnsShippableEvents.put("version", new androidx.room.util.TableInfo.Column("version", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
                _columnsShippableEvents.put("timestamp", new androidx.room.util.TableInfo.Column("timestamp", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
                _columnsShippableEvents.put("jsonEvent", new androidx.room.util.TableInfo.Column("jsonEvent", "TEXT", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
                final java.util.HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysShippableEvents = new java.util.HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final java.util.HashSet<androidx.room.util.TableInfo.Index> _indicesShippableEvents = new java.util.HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoShippableEvents = new androidx.room.util.TableInfo("shippable_events", _columnsShippableEvents, _foreignKeysShippableEvents, _indicesShippableEvents);
                // Reads the table definition actually present in the database; any difference in
                // columns, foreign keys or indices fails validation, and the message shows both
                // shapes.
                final androidx.room.util.TableInfo _existingShippableEvents = androidx.room.util.TableInfo.read(db, "shippable_events");
                if (!_infoShippableEvents.equals(_existingShippableEvents)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "shippable_events(com.tjek.sdk.eventstracker.ShippableEvent).\n"
                            + " Expected:\n" + _infoShippableEvents + "\n"
                            + " Found:\n" + _existingShippableEvents);
                }
                return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6385a3071fa48dbdd34c25b2ef73dbcb", "6164e02cb24b05dc2664280555d3befd");
        // The SQLite configuration takes the database name from the Room configuration and uses
        // the RoomOpenHelper as callback, so create, open and upgrade events reach the delegate
        // above.
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<androidx.room.migration.Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are defined, so an empty list is returned whatever specs are passed
        // in.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected java.util.Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final java.util.HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new java.util.HashMap<>();
        // Maps the DAO class to the type converters its implementation declares, so Room can check
        // they were supplied.
        _typeConvertersMap.put(EventDao.class, EventDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
