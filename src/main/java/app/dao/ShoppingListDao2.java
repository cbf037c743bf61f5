/*
 * Stores and reads shopping lists, their items, their members and the member-to-list links through
 * Room, either blocking or as RxJava Single and Maybe values whose query runs on each
 * subscription. The constructor prepares one reusable insert, update or delete statement per table
 * and operation, and each write runs inside a transaction, so a failing row undoes its whole
 * batch. Relation reads collect list ids from their cursor and pass them to fetchItemsForLists,
 * which calls fetchGarveVikItems to attach store products, or to fetchMembersForLists. Booleans
 * are stored as 0 or 1, remote change times as milliseconds via dateConverter, and item sources as
 * constant names.
 */
package app.dao;

import io.reactivex.Single;
import io.reactivex.Maybe;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.time.DateTimeConverter;

import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItem;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItemSource;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListMember;
import dk.zalroza.rema1000.model.shoppinglist.query.ShoppingListItemAndMemberCount;
import dk.zalroza.rema1000.model.shoppinglist.query.ShoppingListItemWithStoreItem;
import dk.zalroza.rema1000.model.shoppinglist.query.ShoppingListWithItems;
import dk.zalroza.rema1000.model.shoppinglist.query.ShoppingListWithMembers;
import dk.zalroza.rema1000.model.shoppinglist.relation.ShoppingListMemberRelation;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import dk.zalroza.rema1000.model.garvevik.GarveVikPricing;
import dk.zalroza.rema1000.model.garvevik.GarveVikTemperatureZone;

import kotlin.Unit;

import app.visitor.DaoVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Concrete ShoppingListDao. The superclass's own logic is reached through the super calls in
 * runInTransaction and getItemAndMemberCount. Every query, statement and transaction here goes
 * through the single RoomDatabase held in database.
 */
public final class ShoppingListDao2 extends ShoppingListDao {
    /**
     * Shared by all adapters, shared statements and queries. Transactions begun on it nest, so a
     * write made while runInTransaction or getItemAndMemberCount is open joins that outer
     * transaction instead of committing on its own.
     */
    private final RoomDatabase database;

    /**
     * Inserts one ShoppingList row per entity. insertLists uses it for batches and insertList for
     * a single row whose new id is returned.
     */
    private final EntityInsertionAdapter<ShoppingList> shoppingListInsertAdapter;

    /**
     * Insert statement for ShoppingListItem rows, shared by insertItem for one row and insertItems
     * for a batch.
     */
    private final EntityInsertionAdapter<ShoppingListItem> itemInsertAdapter;

    /**
     * Insert statement for ShoppingListMember rows; only insertMembers uses it.
     */
    private final EntityInsertionAdapter<ShoppingListMember> __insertAdapterOfShoppingListMember;

    /**
     * Insert statement for the junction rows that pair a shopping list id with a member id; only
     * insertMemberRelations uses it.
     */
    private final EntityInsertionAdapter<ShoppingListMemberRelation> __insertAdapterOfShoppingListMemberRelation;

    /**
     * Deletes a ShoppingList row matched by id alone; every other field of the passed entity is
     * ignored. Used by deleteList and deleteLists.
     */
    private final EntityDeletionOrUpdateAdapter<ShoppingList> shoppingListDeleteAdapter;

    /**
     * Deletes a ShoppingListItem row matched by id alone, for deleteItem and deleteItems.
     */
    private final EntityDeletionOrUpdateAdapter<ShoppingListItem> itemDeleteAdapter;

    /**
     * Rewrites every column of the ShoppingList row with the entity's id, for updateList and
     * updateLists.
     */
    private final EntityDeletionOrUpdateAdapter<ShoppingList> shoppingListUpdateAdapter;

    /**
     * Rewrites every column of the ShoppingListItem row with the entity's id, for updateItem and
     * updateItems.
     */
    private final EntityDeletionOrUpdateAdapter<ShoppingListItem> itemUpdateAdapter;

    /**
     * Reusable statement that empties the ShoppingList table. deleteAllLists acquires it and must
     * release it afterwards so that the next call can reuse the compiled statement.
     */
    private final SharedSQLiteStatement deleteShoppingListsStatement;

    /**
     * Reusable statement that empties the ShoppingListMember table, acquired and released by
     * deleteAllMembers.
     */
    private final SharedSQLiteStatement deleteMembersStatement;

    /**
     * Turns the DateTime remoteChangeTime of entities into the long stored in the column and back.
     * Binders call toMillis and readers call toDateTime on this one instance, so a value survives
     * a round trip only while the two conversions stay inverse.
     */
    private final DateTimeConverter dateConverter = new DateTimeConverter();

    /**
     * Builds every adapter and shared statement against the given database. The SQL each one
     * returns from createQuery is compiled when the statement is first acquired and then reused,
     * so nothing is sent to the database here.
     */
    public ShoppingListDao2(RoomDatabase __db) {
        this.database = __db;
        this.shoppingListInsertAdapter = new EntityInsertionAdapter<ShoppingList>(__db) {
            @Override
            protected String createQuery() {
                // INSERT OR ABORT makes a constraint conflict throw and undo this statement, which
                // then skips the caller's setTransactionSuccessful. The id passes through
                // nullif(?, 0), so an id of 0 reaches SQLite as NULL while a nonzero id is
                // inserted as given.
                return "INSERT OR ABORT INTO `ShoppingList` (`name`,`code`,`approved`,`active`,`id`,`remoteId`,`uuid`,`remoteChangeTime`,`deleted`,`localChangeFlags`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?,?)";
            }

            // Placeholder positions must match the column order in createQuery one to one: name is
            // 1, code is 2, and so on up to localChangeFlags at 10. Adding a column means changing
            // both places together.
            @Override
            protected void bind(SupportSQLiteStatement statement, ShoppingList entity) {
                // A null string is bound as SQL NULL explicitly, because bindString on Android
                // rejects a null value.
                if (entity.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getName());
                }
                if (entity.getCode() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getCode());
                }
                final int tmp;
                // Booleans are written as 1 or 0. Every reader in this class turns any nonzero
                // value back into true.
                tmp = entity.isApproved() ? 1 : 0;
                statement.bindLong(3, tmp);
                final int tmp_1;
                tmp_1 = entity.isActive() ? 1 : 0;
                statement.bindLong(4, tmp_1);
                // Bound as a plain long; when it is 0, the nullif in the SQL turns it into NULL.
                statement.bindLong(5, entity.getId());
                statement.bindLong(6, entity.getRemoteId());
                if (entity.getUuid() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getUuid());
                }

                // The stored long is whatever toMillis returns. Readers rebuild the DateTime from
                // it with toDateTime on the same converter.
                statement.bindLong(8, ShoppingListDao2.this.dateConverter.toMillis(entity.getRemoteChangeTime()));

                final int tmp_2;
                tmp_2 = entity.isDeleted() ? 1 : 0;
                statement.bindLong(9, tmp_2);
                // The flags integer is stored unchanged. getUnsyncedLists treats any nonzero value
                // as a pending local change.
                statement.bindLong(10, entity.getLocalChangeFlags());
            }
        };
        this.itemInsertAdapter = new EntityInsertionAdapter<ShoppingListItem>(__db) {
            @Override
            protected String createQuery() {
                // Conflict handling and the nullif(?, 0) id rule are the same as for lists, but
                // here the id sits at position 8. Thirteen placeholders line up with thirteen
                // columns.
                return "INSERT OR ABORT INTO `ShoppingListItem` (`shoppingListId`,`name`,`storeId`,`storeItemId`,`amount`,`bought`,`source`,`id`,`remoteId`,`uuid`,`remoteChangeTime`,`deleted`,`localChangeFlags`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ShoppingListItem entity) {
                // The owning list's id. fetchItemsForLists and the count and find queries group
                // and filter items by this column.
                statement.bindLong(1, entity.getShoppingListId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                statement.bindLong(3, entity.getStoreId());
                statement.bindLong(4, entity.getStoreItemId());
                statement.bindLong(5, entity.getAmount());
                final int tmp;
                tmp = entity.isBought() ? 1 : 0;
                statement.bindLong(6, tmp);
                // A null source is stored as NULL. Only a non-null value reaches the enum mapper,
                // because a switch on a null enum throws NullPointerException.
                if (entity.getSource() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, ShoppingListDao2.this.__ShoppingListItemSource_enumToString(
                            entity.getSource()));
                }
                // An item id of 0 is turned into NULL by nullif, as for lists.
                statement.bindLong(8, entity.getId());
                statement.bindLong(9, entity.getRemoteId());
                if (entity.getUuid() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getUuid());
                }

                statement.bindLong(11, ShoppingListDao2.this.dateConverter.toMillis(
                        entity.getRemoteChangeTime()));

                final int tmp_1;
                tmp_1 = entity.isDeleted() ? 1 : 0;
                statement.bindLong(12, tmp_1);
                statement.bindLong(13, entity.getLocalChangeFlags());
            }
        };
        this.__insertAdapterOfShoppingListMember = new EntityInsertionAdapter<ShoppingListMember>(__db) {
            @Override
            protected String createQuery() {
                // Unlike the two inserts above, the member id is inserted exactly as given, with
                // no nullif, so an id of 0 is stored as 0.
                return "INSERT OR ABORT INTO `ShoppingListMember` (`id`,`name`,`email`,`phoneCountryCode`,`phone`,`approved`,`isSelf`,`photo`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ShoppingListMember entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getEmail());
                }
                if (entity.getPhoneCountryCode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPhoneCountryCode());
                }
                if (entity.getPhone() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPhone());
                }
                final int tmp;
                tmp = entity.isApproved() ? 1 : 0;
                statement.bindLong(6, tmp);
                final int tmp_1;
                tmp_1 = entity.isSelf() ? 1 : 0;
                statement.bindLong(7, tmp_1);
                // The photo is the last of the nullable text columns. A null value is written as
                // NULL, and readers read that NULL back as null.
                if (entity.getPhoto() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getPhoto());
                }
            }
        };
        this.__insertAdapterOfShoppingListMemberRelation = new EntityInsertionAdapter<ShoppingListMemberRelation>(__db) {
            @Override
            protected String createQuery() {
                // Each row links one list id to one member id. fetchMembersForLists and
                // countMembersInList read these rows by joining memberId to ShoppingListMember.id.
                return "INSERT OR ABORT INTO `ShoppingListMemberRelation` (`shoppingListId`,`memberId`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ShoppingListMemberRelation entity) {
                statement.bindLong(1, entity.getShoppingListId());
                statement.bindLong(2, entity.getMemberId());
            }
        };
        this.shoppingListDeleteAdapter = new EntityDeletionOrUpdateAdapter<ShoppingList>(__db) {
            @Override
            protected String createQuery() {
                // Only the id is bound. Deleting an entity whose id matches no row changes nothing
                // and raises no error.
                return "DELETE FROM `ShoppingList` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ShoppingList entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.itemDeleteAdapter = new EntityDeletionOrUpdateAdapter<ShoppingListItem>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `ShoppingListItem` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ShoppingListItem entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.shoppingListUpdateAdapter = new EntityDeletionOrUpdateAdapter<ShoppingList>(__db) {
            @Override
            protected String createQuery() {
                // The id appears twice: in SET at position 5 and in WHERE at position 11. Both
                // take the same entity id, so an update never moves a row to another key. OR ABORT
                // makes a conflict throw, while an id that matches no row just changes 0 rows.
                return "UPDATE OR ABORT `ShoppingList` SET `name` = ?,`code` = ?,`approved` = ?,`active` = ?,`id` = ?,`remoteId` = ?,`uuid` = ?,`remoteChangeTime` = ?,`deleted` = ?,`localChangeFlags` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ShoppingList entity) {
                if (entity.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getName());
                }
                if (entity.getCode() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getCode());
                }
                final int tmp;
                tmp = entity.isApproved() ? 1 : 0;
                statement.bindLong(3, tmp);
                final int tmp_1;
                tmp_1 = entity.isActive() ? 1 : 0;
                statement.bindLong(4, tmp_1);
                // First use of the id: the value written into the id column.
                statement.bindLong(5, entity.getId());
                statement.bindLong(6, entity.getRemoteId());
                if (entity.getUuid() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getUuid());
                }

                statement.bindLong(8, ShoppingListDao2.this.dateConverter.toMillis(entity.getRemoteChangeTime()));

                final int tmp_2;
                tmp_2 = entity.isDeleted() ? 1 : 0;
                statement.bindLong(9, tmp_2);
                statement.bindLong(10, entity.getLocalChangeFlags());
                // Second use of the id: it selects the row to update. Binding it from getId again
                // is what keeps position 5 and position 11 equal.
                statement.bindLong(11, entity.getId());
            }
        };
        this.itemUpdateAdapter = new EntityDeletionOrUpdateAdapter<ShoppingListItem>(__db) {
            @Override
            protected String createQuery() {
                // Same pattern as the list update: the id is written at position 8 and matched at
                // position 14, and both come from getId.
                return "UPDATE OR ABORT `ShoppingListItem` SET `shoppingListId` = ?,`name` = ?,`storeId` = ?,`storeItemId` = ?,`amount` = ?,`bought` = ?,`source` = ?,`id` = ?,`remoteId` = ?,`uuid` = ?,`remoteChangeTime` = ?,`deleted` = ?,`localChangeFlags` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ShoppingListItem entity) {
                statement.bindLong(1, entity.getShoppingListId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                statement.bindLong(3, entity.getStoreId());
                statement.bindLong(4, entity.getStoreItemId());
                statement.bindLong(5, entity.getAmount());
                final int tmp;
                tmp = entity.isBought() ? 1 : 0;
                statement.bindLong(6, tmp);
                if (entity.getSource() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, ShoppingListDao2.this.__ShoppingListItemSource_enumToString(
                            entity.getSource()));
                }
                statement.bindLong(8, entity.getId());
                statement.bindLong(9, entity.getRemoteId());
                if (entity.getUuid() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getUuid());
                }

                statement.bindLong(11, ShoppingListDao2.this.dateConverter.toMillis(entity.getRemoteChangeTime()));

                final int tmp_1;
                tmp_1 = entity.isDeleted() ? 1 : 0;
                statement.bindLong(12, tmp_1);
                statement.bindLong(13, entity.getLocalChangeFlags());
                // Row selector for the WHERE clause. It must stay the last binding because its
                // placeholder is the last one in the SQL.
                statement.bindLong(14, entity.getId());
            }
        };
        this.deleteShoppingListsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every list row goes, whatever its deleted flag or
                // sync state.
                final String _query = "DELETE FROM ShoppingList";
                return _query;
            }
        };
        this.deleteMembersStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every member row goes, including the one with
                // isSelf set.
                final String _query = "DELETE FROM ShoppingListMember";
                return _query;
            }
        };
    }

    /**
     * Maps each ShoppingListItemSource constant to the text stored in the source column, which
     * here equals the constant's name. stringToEnum below is the inverse. A constant missing from
     * either switch makes writes or reads of that value throw IllegalArgumentException, so both
     * must be edited together.
     */
    private String __ShoppingListItemSource_enumToString(ShoppingListItemSource _item) {
        switch (_item) {
            case NEWSPAPER:
                return "NEWSPAPER";
            case NEWSPAPER_LIST:
                return "NEWSPAPER_LIST";
            case FAVORITES:
                return "FAVORITES";
            case SEARCH:
                return "SEARCH";
            case SCANNER:
                return "SCANNER";
            case CATEGORY:
                return "CATEGORY";
            default:
                // Reached only by a constant that has no case above. The exception escapes from
                // the bind call and aborts the insert or update in progress.
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _item);
        }
    }

    /**
     * Reverses the mapping above for text read from the source column. Matching is exact and
     * case-sensitive, so text such as "search" throws IllegalArgumentException out of whichever
     * query is reading that row. Callers test the column for NULL first, since a switch on a null
     * String throws NullPointerException.
     */
    private ShoppingListItemSource __ShoppingListItemSource_stringToEnum(String _item) {
        switch (_item) {
            case "NEWSPAPER":
                return ShoppingListItemSource.NEWSPAPER;
            case "NEWSPAPER_LIST":
                return ShoppingListItemSource.NEWSPAPER_LIST;
            case "FAVORITES":
                return ShoppingListItemSource.FAVORITES;
            case "SEARCH":
                return ShoppingListItemSource.SEARCH;
            case "SCANNER":
                return ShoppingListItemSource.SCANNER;
            case "CATEGORY":
                return ShoppingListItemSource.CATEGORY;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _item);
        }
    }

    /**
     * Reads the temperatureZone text of a GarveVikItem row into one of three constants; this class
     * never writes the enum. Any other text throws IllegalArgumentException out of
     * fetchGarveVikItems. NULL is handled by the caller and never reaches this switch.
     */
    private GarveVikTemperatureZone __GarveVikTemperatureZone_stringToEnum(String _item) {
        switch (_item) {
            case "REFRIGERATED_2C":
                return GarveVikTemperatureZone.REFRIGERATED_2C;
            case "REFRIGERATED_5C":
                return GarveVikTemperatureZone.REFRIGERATED_5C;
            case "FROZEN_18C":
                return GarveVikTemperatureZone.FROZEN_18C;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _item);
        }
    }

    /**
     * Fills each list in _map, keyed by shopping list id, with ShoppingListItemWithStoreItem
     * objects for the rows whose shoppingListId equals that key, each carrying its GarveVikItem.
     * Keys must already hold empty lists. The method only appends, so running it twice on one map
     * duplicates items. Rows are taken whatever their deleted and bought flags.
     */
    private void fetchItemsForLists(final LongSparseArray<ArrayList<ShoppingListItem>> _map) {
        // An empty map would produce an IN clause with no placeholders, so the method returns
        // before building any SQL.
        if (_map.isEmpty()) {
            return;
        }
        // check if the size is too big, if so divide;
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // RelationUtil cuts the keys into batches within the bind-parameter cap and calls
            // loadItems on each batch. True marks the values as lists, so items appended inside a
            // batch land in the same list objects held by _map. Example: with the cap at 999, 1500
            // list ids run as two queries of 999 and 501 ids.
            RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
                loadItems(map);
                return Unit.INSTANCE;
            });
            // The batches have already filled _map, so the single query below must not run as
            // well.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The column order in this SELECT fixes the hard-coded cursor indexes 0 to 12 used below.
        // Reordering or adding a column means shifting those indexes too.
        _stringBuilder.append("SELECT `shoppingListId`,`name`,`storeId`,`storeItemId`,`amount`,`bought`,`source`,`id`,`remoteId`,`uuid`,`remoteChangeTime`,`deleted`,`localChangeFlags` FROM `ShoppingListItem` WHERE `shoppingListId` IN (");
        final int _inputSize = _map.size();
        // Adds one comma-separated ? per key. For 3 keys the clause ends IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Equals the number of keys, because the query has no other placeholders.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the map's own ascending key order at positions 1 to n. The result of
        // IN does not depend on that order.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Passing true lets DBUtil hand back a copied cursor when the result is large. This cursor
        // is rewound and walked twice: once for store item ids and once for items.
        final Cursor _cursor = DBUtil.query(database, _stmt, true, null);
        try {
            // Looked up by name only to check that the column exists. If it is absent, the lists
            // stay as they were and nothing else is read.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "shoppingListId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfShoppingListId = 0;
            final int _cursorIndexOfName = 1;
            final int _cursorIndexOfStoreId = 2;
            final int _cursorIndexOfStoreItemId = 3;
            final int _cursorIndexOfAmount = 4;
            final int _cursorIndexOfBought = 5;
            final int _cursorIndexOfSource = 6;
            final int _cursorIndexOfId = 7;
            final int _cursorIndexOfRemoteId = 8;
            final int _cursorIndexOfUuid = 9;
            final int _cursorIndexOfRemoteChangeTime = 10;
            final int _cursorIndexOfDeleted = 11;
            final int _cursorIndexOfLocalChangeFlags = 12;
            // collect all store item ids
            LongSparseArray<GarveVikItem> _garveVikItems = new LongSparseArray<>();
            // First pass: every distinct storeItemId becomes a key with a null value. Putting an
            // existing key again only overwrites null with null, so repeated ids cost nothing.
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfStoreItemId);
                _garveVikItems.put(_tmpKey, null);
            }
            // Moves back to before the first row, so the second loop's moveToNext starts at row 0
            // again.
            _cursor.moveToPosition(-1);
            // load the store items
            fetchGarveVikItems(_garveVikItems);

            // Second pass builds the items. By now fetchGarveVikItems has replaced the null of
            // every id it found with its GarveVikItem.
            while (_cursor.moveToNext()) {
                // Finds the target list by this row's shoppingListId. A null means the id is not a
                // key of _map, and the row is skipped.
                final ArrayList<ShoppingListItem> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
                if (_tmpRelation != null) {
                    final ShoppingListItemWithStoreItem _item_1;
                    final long _tmpShoppingListId;
                    _tmpShoppingListId = _cursor.getLong(_cursorIndexOfShoppingListId);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final int _tmpStoreId;
                    _tmpStoreId = _cursor.getInt(_cursorIndexOfStoreId);
                    final int _tmpStoreItemId;
                    // Read as an int for the item's own field. The store item lookup reads the
                    // same column with getLong, matching how the first pass stored its keys.
                    _tmpStoreItemId = _cursor.getInt(_cursorIndexOfStoreItemId);
                    final int _tmpAmount;
                    _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
                    final boolean _tmpBought;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfBought);
                    _tmpBought = _tmp != 0;
                    final ShoppingListItemSource _tmpSource;
                    if (_cursor.isNull(_cursorIndexOfSource)) {
                        _tmpSource = null;
                    } else {
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfSource);
                        // Unknown text in source throws here and ends the whole fetch with that
                        // exception.
                        _tmpSource = __ShoppingListItemSource_stringToEnum(_tmp_1);
                    }
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final int _tmpRemoteId;
                    _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
                    final String _tmpUuid;
                    if (_cursor.isNull(_cursorIndexOfUuid)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                    }
                    long _millis = _cursor.getLong(_cursorIndexOfRemoteChangeTime);
                    // Rebuilds the DateTime from the stored millis with the same converter that
                    // wrote it.
                    final DateTime _tmpRemoteChangeTime = dateConverter.toDateTime(_millis);
                    final int _tmpLocalChangeFlags;
                    _tmpLocalChangeFlags = _cursor.getInt(_cursorIndexOfLocalChangeFlags);
                    // load the store item for this item
                    final GarveVikItem _tmpStoreItem = _garveVikItems.get(_cursor.getLong(_cursorIndexOfStoreItemId));
                    // A storeItemId with no row in GarveVikItem keeps its null placeholder, so
                    // _tmpStoreItem is null for that item.
                    _item_1 = new ShoppingListItemWithStoreItem(_tmpId, _tmpRemoteId, _tmpUuid, _tmpRemoteChangeTime, _tmpLocalChangeFlags, _tmpName, _tmpShoppingListId, _tmpStoreId, _tmpStoreItemId, _tmpAmount, _tmpBought, _tmpStoreItem, _tmpSource);
                    // deleted is not a constructor argument, so it is set afterwards. Without this
                    // line the item would keep whatever default the constructor gives.
                    _item_1.setDeleted(_cursor.getInt(_cursorIndexOfDeleted) != 0);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Fills each list in _map, keyed by shopping list id, with the members linked to that list
     * through ShoppingListMemberRelation. A member linked to two requested lists is built twice,
     * once per junction row, so the lists never share member objects. Only junction rows with a
     * matching ShoppingListMember row produce members, because the join is an inner join.
     */
    private void fetchMembersForLists(final LongSparseArray<ArrayList<ShoppingListMember>> _map) {
        // No keys means no IN placeholders and nothing to fill.
        if (_map.isEmpty()) {
            return;
        }
        // check if the size is too big, if so divide
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Same batching as in fetchItemsForLists: each batch within the cap goes to
            // loadMembers, and true keeps the lists shared with _map.
            RelationUtil.recursiveFetchLongSparseArray(_map, true, (__map) -> {
                loadMembers(__map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The junction's shoppingListId is selected last, at index 8. So the hard-coded indexes 0
        // to 7 map the member columns and index 8 holds the grouping key.
        _stringBuilder.append("SELECT `ShoppingListMember`.`id` AS `id`,`ShoppingListMember`.`name` AS `name`,`ShoppingListMember`.`email` AS `email`,`ShoppingListMember`.`phoneCountryCode` AS `phoneCountryCode`,`ShoppingListMember`.`phone` AS `phone`,`ShoppingListMember`.`approved` AS `approved`,`ShoppingListMember`.`isSelf` AS `isSelf`,`ShoppingListMember`.`photo` AS `photo`,_junction.`shoppingListId` FROM `ShoppingListMemberRelation` AS _junction INNER JOIN `ShoppingListMember` ON (_junction.`memberId` = `ShoppingListMember`.`id`) WHERE _junction.`shoppingListId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Passing false requests no copy. This cursor is read in one forward pass.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            final int _itemKeyIndex = 8;
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfName = 1;
            final int _cursorIndexOfEmail = 2;
            final int _cursorIndexOfPhoneCountryCode = 3;
            final int _cursorIndexOfPhone = 4;
            final int _cursorIndexOfApproved = 5;
            final int _cursorIndexOfIsSelf = 6;
            final int _cursorIndexOfPhoto = 7;
            while (_cursor.moveToNext()) {
                // Each row carries the list it belongs to, and that id picks the target list in
                // _map. Rows for ids outside the map are skipped by the null check.
                final ArrayList<ShoppingListMember> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
                if (_tmpRelation != null) {
                    final ShoppingListMember _item_1;
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpEmail;
                    if (_cursor.isNull(_cursorIndexOfEmail)) {
                        _tmpEmail = null;
                    } else {
                        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                    }
                    final String _tmpPhoneCountryCode;
                    if (_cursor.isNull(_cursorIndexOfPhoneCountryCode)) {
                        _tmpPhoneCountryCode = null;
                    } else {
                        _tmpPhoneCountryCode = _cursor.getString(_cursorIndexOfPhoneCountryCode);
                    }
                    final String _tmpPhone;
                    if (_cursor.isNull(_cursorIndexOfPhone)) {
                        _tmpPhone = null;
                    } else {
                        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                    }
                    final boolean _tmpApproved;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfApproved);
                    _tmpApproved = _tmp != 0;
                    final boolean _tmpIsSelf;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelf);
                    _tmpIsSelf = _tmp_1 != 0;
                    final String _tmpPhoto;
                    if (_cursor.isNull(_cursorIndexOfPhoto)) {
                        _tmpPhoto = null;
                    } else {
                        _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                    }
                    _item_1 = new ShoppingListMember(_tmpId, _tmpName, _tmpEmail, _tmpPhoneCountryCode, _tmpPhone, _tmpApproved, _tmpIsSelf, _tmpPhoto);
                    // The same member appears in as many lists as it has junction rows among the
                    // requested keys.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // loads the store items whose ids are the keys of the map into the map
    private void fetchGarveVikItems(final LongSparseArray<GarveVikItem> _map) {
        // Each key is a GarveVikItem id. Its value is replaced with the loaded item, and ids
        // with no row keep whatever value they had, null when filled by fetchItemsForLists.
        if (_map.isEmpty()) {
            // An empty map needs no query, and its values stay untouched.
            return;
        }
        // check if the size is too big, if so divide;
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // false means the values are single objects, not lists. RelationUtil copies each
            // batch's loaded items back into _map after running loadGarveVikItems on it.
            RelationUtil.recursiveFetchLongSparseArray(_map, false, (_tmpInnerMap) -> {
                // Each batch of at most the cap size is queried directly. Its loaded items then
                // reach _map as the comment above describes.
                loadGarveVikItems(_tmpInnerMap);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Thirty-three columns in a fixed order, matched by the indexes 0 to 32 below. The
        // pricing_ columns are read together into one GarveVikPricing.
        _stringBuilder.append("SELECT `id`,`name`,`underline`,`description`,`declaration`,`declarationOld`,`imageUrl`,`minAge`,`sort`,`isWeightItem`,`medianWeight`,`medianWeightUnit`,`isSelfScaleItem`,`itemLabel`,`itemDisclaimer`,`assortmentCode`,`assortmentDisclaimer`,`assortmentLabel`,`temperatureZone`,`storeId`,`departmentId`,`categoryId`,`pricing_price`,`pricing_maxQuantity`,`pricing_priceOverMax`,`pricing_isOnDiscount`,`pricing_isAdvertised`,`pricing_normalPrice`,`pricing_pricePerKilogram`,`pricing_pricePerUnit`,`pricing_priceChangesType`,`pricing_priceChangesOn`,`pricing_deposit` FROM `GarveVikItem` WHERE `id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One argument per requested id, since the SQL has no other placeholders.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Passing false requests no copy. A single pass over the cursor is enough here.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // The id column is located by name. If it is missing, the map keeps its null
            // placeholders and the items later built from it get no store item.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfName = 1;
            final int _cursorIndexOfUnderline = 2;
            final int _cursorIndexOfDescription = 3;
            final int _cursorIndexOfDeclaration = 4;
            final int _cursorIndexOfDeclarationOld = 5;
            final int _cursorIndexOfImageUrl = 6;
            final int _cursorIndexOfMinAge = 7;
            final int _cursorIndexOfSort = 8;
            final int _cursorIndexOfIsWeightItem = 9;
            final int _cursorIndexOfMedianWeight = 10;
            final int _cursorIndexOfMedianWeightUnit = 11;
            final int _cursorIndexOfIsSelfScaleItem = 12;
            final int _cursorIndexOfItemLabel = 13;
            final int _cursorIndexOfItemDisclaimer = 14;
            final int _cursorIndexOfAssortmentCode = 15;
            final int _cursorIndexOfAssortmentDisclaimer = 16;
            final int _cursorIndexOfAssortmentLabel = 17;
            // The temperature zone is index 18. Its text is mapped through the three-value enum
            // reader, which throws on anything else.
            final int _cursorIndexOfTemperatureZone = 18;
            final int _cursorIndexOfStoreId = 19;
            final int _cursorIndexOfDepartmentId = 20;
            final int _cursorIndexOfCategoryId = 21;
            final int _cursorIndexOfPricingPrice = 22;
            final int _cursorIndexOfPricingMaxQuantity = 23;
            final int _cursorIndexOfPricingPriceOverMax = 24;
            final int _cursorIndexOfPricingIsOnDiscount = 25;
            final int _cursorIndexOfPricingIsAdvertised = 26;
            final int _cursorIndexOfPricingNormalPrice = 27;
            final int _cursorIndexOfPricingPricePerKilogram = 28;
            final int _cursorIndexOfPricingPricePerUnit = 29;
            final int _cursorIndexOfPricingPriceChangesType = 30;
            final int _cursorIndexOfPricingPriceChangesOn = 31;
            final int _cursorIndexOfPricingDeposit = 32;
            while(_cursor.moveToNext()) {
                final long _key = _cursor.getLong(_itemKeyIndex);
                // Only ids that are keys of _map are written back. put then replaces the key's
                // placeholder with the built item.
                if(_map.containsKey(_key)) {

                    // Constructor arguments follow the entity's parameter order, not the cursor
                    // order: pricing comes before storeId, departmentId and categoryId, which are
                    // read from indexes 19 to 21. Pricing is null only when all eleven pricing_
                    // columns are NULL. If any one holds a value, a GarveVikPricing is built from
                    // all eleven, and its text fields keep NULL as null. Example: a row with only
                    // pricing_price set still gets a GarveVikPricing.
                    final GarveVikItem _ret = new GarveVikItem(
                            _cursor.getInt(_cursorIndexOfId),
                            _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
                            _cursor.isNull(_cursorIndexOfUnderline) ?  null : _cursor.getString(_cursorIndexOfUnderline),
                            _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription),
                            _cursor.isNull(_cursorIndexOfDeclaration) ? null : _cursor.getString(_cursorIndexOfDeclaration),
                            _cursor.isNull(_cursorIndexOfDeclarationOld) ? null: _cursor.getString(_cursorIndexOfDeclarationOld),
                            _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl),
                            _cursor.getInt(_cursorIndexOfMinAge),
                            _cursor.getInt(_cursorIndexOfSort),
                            _cursor.getInt(_cursorIndexOfIsWeightItem) != 0,
                            _cursor.getFloat(_cursorIndexOfMedianWeight),
                                    _cursor.isNull(_cursorIndexOfMedianWeightUnit) ? null : _cursor.getString(_cursorIndexOfMedianWeightUnit),
                            _cursor.getInt(_cursorIndexOfIsSelfScaleItem) != 0 ,
                            _cursor.isNull(_cursorIndexOfItemLabel) ? null : _cursor.getString(_cursorIndexOfItemLabel),
                            _cursor.isNull(_cursorIndexOfItemDisclaimer) ? null : _cursor.getString(_cursorIndexOfItemDisclaimer),
                            _cursor.getInt(_cursorIndexOfAssortmentCode),
                            _cursor.isNull(_cursorIndexOfAssortmentDisclaimer) ? null: _cursor.getString(_cursorIndexOfAssortmentDisclaimer),
                            _cursor.isNull(_cursorIndexOfAssortmentLabel) ? null : _cursor.getString((_cursorIndexOfAssortmentLabel)),
                            _cursor.isNull(_cursorIndexOfTemperatureZone) ? null : __GarveVikTemperatureZone_stringToEnum(_cursor.getString(_cursorIndexOfTemperatureZone)),
                            (_cursor.isNull(_cursorIndexOfPricingPrice) && _cursor.isNull(_cursorIndexOfPricingMaxQuantity) && _cursor.isNull(_cursorIndexOfPricingPriceOverMax) &&  _cursor.isNull(_cursorIndexOfPricingIsOnDiscount) &&  _cursor.isNull(_cursorIndexOfPricingIsAdvertised)&&  _cursor.isNull(_cursorIndexOfPricingNormalPrice)&&  _cursor.isNull(_cursorIndexOfPricingPricePerKilogram)&&  _cursor.isNull(_cursorIndexOfPricingPricePerUnit)&&  _cursor.isNull(_cursorIndexOfPricingPriceChangesOn)&&  _cursor.isNull(_cursorIndexOfPricingPriceChangesType)&& _cursor.isNull(_cursorIndexOfPricingDeposit)) ? null :
                                    new GarveVikPricing(_cursor.getDouble(_cursorIndexOfPricingPrice),
                                    _cursor.getInt(_cursorIndexOfPricingMaxQuantity),
                                    _cursor.getDouble(_cursorIndexOfPricingPriceOverMax),
                                    _cursor.getInt(_cursorIndexOfPricingIsOnDiscount) != 0,
                                    _cursor.getInt(_cursorIndexOfPricingIsAdvertised) != 0,
                                    _cursor.getDouble(_cursorIndexOfPricingNormalPrice ),
                                    _cursor.getDouble(_cursorIndexOfPricingPricePerKilogram),
                                    _cursor.isNull(_cursorIndexOfPricingPricePerUnit) ? null : _cursor.getString(_cursorIndexOfPricingPricePerUnit),
                                    _cursor.isNull(_cursorIndexOfPricingPriceChangesType) ?  null : _cursor.getString(_cursorIndexOfPricingPriceChangesType),
                                    _cursor.isNull(_cursorIndexOfPricingPriceChangesOn) ?  null : _cursor.getString(_cursorIndexOfPricingPriceChangesOn),
                                    _cursor.getDouble(_cursorIndexOfPricingDeposit)),
                            _cursor.getInt(_cursorIndexOfStoreId),
                            _cursor.getInt(_cursorIndexOfDepartmentId) ,
                            _cursor.getInt(_cursorIndexOfCategoryId)
                    );
                    // The built item replaces the key's placeholder. fetchItemsForLists later
                    // looks it up by the same storeItemId.
                    _map.put(_key, _ret);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // no type converters are needed by this DAO
    public static List getRequiredConverters() {
        // Collections.emptyList returns a shared immutable list, so callers cannot add to it.
        return Collections.emptyList();
    }

    /**
     * Per-batch callback that RelationUtil calls from fetchItemsForLists. Each batch holds at most
     * the bind cap of keys, so fetchItemsForLists' size check passes and the batch is fetched with
     * one query instead of being split again.
     */
    private Unit loadItems(final LongSparseArray<ArrayList<ShoppingListItem>> _map) {
        fetchItemsForLists(_map);
        return Unit.INSTANCE;
    }

    /**
     * Per-batch callback for fetchMembersForLists. A batch within the cap runs as a single member
     * query.
     */
    private Unit loadMembers(final LongSparseArray<ArrayList<ShoppingListMember>> _map) {
        fetchMembersForLists(_map);
        return Unit.INSTANCE;
    }

    /**
     * Per-batch callback for fetchGarveVikItems used by RelationUtil.
     */
    private Unit loadGarveVikItems(final LongSparseArray<GarveVikItem> _map) {
        // The batch is within the cap, so this call runs one query and never splits again.
        fetchGarveVikItems(_map);
        return Unit.INSTANCE;
    }


    /**
     * Inserts all members in one transaction. If any insert aborts on a conflict,
     * setTransactionSuccessful is skipped and endTransaction rolls back every row of the batch.
     */
    @Override
    public void insertMembers(final Collection<? extends ShoppingListMember> lists) {
        // Throws if the caller is inside a suspending Room transaction, where this blocking begin
        // and end pair is not allowed.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            __insertAdapterOfShoppingListMember.insert(lists);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the new row ids in the collection's iteration order, one per entity. An empty
     * collection gives an empty array but still opens and commits a transaction.
     */
    @Override
    public long[] insertLists(final Collection<? extends ShoppingList> list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final long[] _result = shoppingListInsertAdapter.insertAndReturnIdsArray(list);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Wraps whatever super.runInTransaction does with the database in one transaction. DAO writes
     * it triggers nest inside it and commit or roll back together. Unlike the other writes, this
     * method makes no suspending-transaction check.
     */
    @Override
    public void runInTransaction(DaoVisitor visitor) {
        database.beginTransaction();
        try {
            super.runInTransaction(visitor);
            // Reached only if the visitor work returned normally. An exception skips this line,
            // and endTransaction then rolls everything back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates one list by id. handle returns the changed-row count, which is dropped here, so the
     * caller cannot tell whether any row matched.
     */
    @Override
    public void updateList(final ShoppingList item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            shoppingListUpdateAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates one item by id. As with updateList, the changed-row count is not returned.
     */
    @Override
    public void updateItem(final ShoppingListItem item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            itemUpdateAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int updateItems(final List<ShoppingListItem> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Sum of rows changed across all items. Example: three items, one of whose ids has no
            // row, give 2.
            final int _total = itemUpdateAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int updateLists(final List<ShoppingList> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Total rows changed across all lists. An id with no row adds 0, and a conflict rolls
            // back the whole batch.
            final int _total = shoppingListUpdateAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Empties the member table and returns how many rows were removed; an already empty table
     * gives 0.
     */
    @Override
    public int deleteAllMembers() {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in the outer
        // finally. It is therefore returned for reuse even when beginTransaction or the delete
        // throws.
        final SupportSQLiteStatement _stmt = deleteMembersStatement.acquire();
        try {
            database.beginTransaction();
            try {
                // executeUpdateDelete reports the number of rows the DELETE removed.
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteMembersStatement.release(_stmt);
        }
    }

    /**
     * Empties the list table with the same acquire, transaction and release order as
     * deleteAllMembers, and returns the removed row count.
     */
    @Override
    public int deleteAllLists() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteShoppingListsStatement.acquire();
        try {
            database.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteShoppingListsStatement.release(_stmt);
        }
    }

    /**
     * Removes the row with the list's id, whatever the entity's other fields hold.
     */
    @Override
    public void deleteList(final ShoppingList list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            shoppingListDeleteAdapter.handle(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes the row with the item's id. An id with no row changes nothing.
     */
    @Override
    public void deleteItem(final ShoppingListItem item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            itemDeleteAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteItems(final List<ShoppingListItem> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Total rows removed. Items whose id has no row add 0.
            final int _total = itemDeleteAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteLists(final List<ShoppingList> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Total list rows removed, counting each list whose id matched a row.
            final int _total = shoppingListDeleteAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Emits every member whose isSelf flag is 0, as a list that may be empty. The SQL runs on each
     * subscription, on whatever scheduler the subscriber chooses, not when this method is called.
     * RxRoom.createSingle signals an error only for a null result, and this callable never returns
     * null.
     */
    @Override
    public Single<List<ShoppingListMember>> getSyncTime() {
        final String _sql = "SELECT * FROM ShoppingListMember WHERE isSelf = 0";
        // Acquired once per method call and shared by every subscription of the returned Single.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return  RxRoom.createSingle(new Callable<List<ShoppingListMember>>() {
            @Override
            public List<ShoppingListMember> call() {
                // Runs again for each subscription. SELECT * leaves the column order to the table,
                // so positions are looked up by name below, and a missing column throws.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfPhoneCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneCountryCode");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "approved");
                    final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelf");
                    final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
                    // Sized from the row count, so the list does not have to grow while filling.
                    final List<ShoppingListMember> _result = new ArrayList<ShoppingListMember>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ShoppingListMember _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        final String _tmpPhoneCountryCode;
                        if (_cursor.isNull(_cursorIndexOfPhoneCountryCode)) {
                            _tmpPhoneCountryCode = null;
                        } else {
                            _tmpPhoneCountryCode = _cursor.getString(_cursorIndexOfPhoneCountryCode);
                        }
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        final boolean _tmpApproved;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfApproved);
                        _tmpApproved = _tmp != 0;
                        final boolean _tmpIsSelf;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelf);
                        _tmpIsSelf = _tmp_1 != 0;
                        final String _tmpPhoto;
                        if (_cursor.isNull(_cursorIndexOfPhoto)) {
                            _tmpPhoto = null;
                        } else {
                            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                        }
                        _item = new ShoppingListMember(_tmpId, _tmpName, _tmpEmail, _tmpPhoneCountryCode, _tmpPhone, _tmpApproved, _tmpIsSelf, _tmpPhoto);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released when the callable is garbage-collected rather than after call, because
                // each subscription reruns call with this same query object.
                _statement.release();
            }
        });
    }

    /**
     * Emits every list not marked deleted, possibly an empty list. The query runs per subscription
     * and its statement is released in finalize, as in getSyncTime.
     */
    @Override
    public Single<List<ShoppingList>> getNonDeletedLists() {
        final String _sql = "SELECT * FROM ShoppingList WHERE deleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return  RxRoom.createSingle(new Callable<List<ShoppingList>>() {
            @Override
            public List<ShoppingList> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "approved");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfRemoteChangeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteChangeTime");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    final int _cursorIndexOfLocalChangeFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "localChangeFlags");
                    // Capacity equals the row count, one list per row.
                    final List<ShoppingList> _result = new ArrayList<ShoppingList>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ShoppingList _item;
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpCode;
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        final boolean _tmpApproved;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfApproved);
                        _tmpApproved = _tmp != 0;
                        final boolean _tmpActive;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
                        _tmpActive = _tmp_1 != 0;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final int _tmpRemoteId;
                        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
                        final String _tmpUuid;
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }
                        final long _millis;
                        _millis = _cursor.getLong(_cursorIndexOfRemoteChangeTime);
                        final DateTime _tmpRemoteChangeTime = dateConverter.toDateTime(_millis);
                        final int _tmpLocalChangeFlags;
                        _tmpLocalChangeFlags = _cursor.getInt(_cursorIndexOfLocalChangeFlags);
                        // deleted is set after construction. Because of the WHERE deleted = 0
                        // filter, it is always false here.
                        _item = new ShoppingList(_tmpId, _tmpRemoteId, _tmpUuid, _tmpRemoteChangeTime, _tmpLocalChangeFlags, _tmpName, _tmpCode, _tmpApproved, _tmpActive);
                        final boolean _tmpDeleted;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
                        _tmpDeleted = _tmp_2 != 0;
                        _item.setDeleted(_tmpDeleted);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the item with this id, or completes empty when no row has it, because
     * Maybe.fromCallable treats a null return as empty. Deleted items are included, since the
     * query has no deleted filter. The id is bound at call time, and the query runs on each
     * subscription.
     */
    @Override
    public Maybe<ShoppingListItem> findItem(long id) {
        final String _sql = "SELECT * FROM ShoppingListItem WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return  Maybe.fromCallable(new Callable<ShoppingListItem>() {
            @Override
            public ShoppingListItem call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoppingListId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
                    final int _cursorIndexOfStoreItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeItemId");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfBought = CursorUtil.getColumnIndexOrThrow(_cursor, "bought");
                    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfRemoteChangeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteChangeTime");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    final int _cursorIndexOfLocalChangeFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "localChangeFlags");
                    final ShoppingListItem _result;
                    // moveToFirst is false for an empty result. That yields null and so an empty
                    // Maybe.
                    if(_cursor.moveToFirst()) {
                        final long _tmpShoppingListId;
                        _tmpShoppingListId = _cursor.getLong(_cursorIndexOfShoppingListId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final int _tmpStoreId;
                        _tmpStoreId = _cursor.getInt(_cursorIndexOfStoreId);
                        final int _tmpStoreItemId;
                        _tmpStoreItemId = _cursor.getInt(_cursorIndexOfStoreItemId);
                        final int _tmpAmount;
                        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
                        final boolean _tmpBought;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfBought);
                        _tmpBought = _tmp != 0;
                        final ShoppingListItemSource _tmpSource;
                        if (_cursor.isNull(_cursorIndexOfSource)) {
                            _tmpSource = null;
                        } else {
                            final String _tmp_1;
                            _tmp_1 = _cursor.getString(_cursorIndexOfSource);
                            _tmpSource = __ShoppingListItemSource_stringToEnum(_tmp_1);
                        }
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final int _tmpRemoteId;
                        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
                        final String _tmpUuid;
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }
                        final long _millis;
                        _millis = _cursor.getLong(_cursorIndexOfRemoteChangeTime);
                        final DateTime _tmpRemoteChangeTime = dateConverter.toDateTime(_millis);
                        final int _tmpLocalChangeFlags;
                        _tmpLocalChangeFlags = _cursor.getInt(_cursorIndexOfLocalChangeFlags);
                        _result = new ShoppingListItem(_tmpId, _tmpRemoteId, _tmpUuid, _tmpRemoteChangeTime, _tmpLocalChangeFlags, _tmpName, _tmpShoppingListId, _tmpStoreId, _tmpStoreItemId, _tmpAmount, _tmpBought, _tmpSource);
                        final boolean _tmpDeleted;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
                        _tmpDeleted = _tmp_2 != 0;
                        _result.setDeleted(_tmpDeleted);
                    }else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the amount of an open item (not deleted and not bought) with this exact name in the
     * list. If several rows match, the first row SQLite returns is used, and no ORDER BY fixes
     * which one. A null name is bound as NULL, and name = NULL matches nothing in SQL, so the
     * Maybe completes empty.
     */
    @Override
    public Maybe<Integer> findGenericItemAmount(long listId, String name) {
        final String _sql = "SELECT amount FROM ShoppingListItem WHERE shoppingListId = ? AND name = ? AND deleted = 0 AND bought = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, listId);
        _argIndex = 2;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        return  Maybe.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        // A NULL amount becomes null, which Maybe treats as no value, just like no
                        // row.
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    }else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Like findGenericItemAmount, but matched by store and store item id. Example: listId 4,
     * storeId 1, storeItemId 77 with one open row of amount 3 emits 3. The same row, once bought,
     * gives an empty Maybe.
     */
    @Override
    public Maybe<Integer> findStoreItemAmount(long listId, int storeId, int storeItemId) {
        final String _sql = "SELECT amount FROM ShoppingListItem WHERE shoppingListId = ? AND storeId = ? AND storeItemId = ? AND deleted = 0 AND bought = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, listId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, storeId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, storeItemId);
        return  Maybe.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // Only the first matching row's amount is read. Amounts of further matches are
                    // ignored, not added.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    }else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Runs the superclass's computation inside one transaction. Any queries it makes through this
     * DAO therefore read a single consistent state, and an exception skips
     * setTransactionSuccessful.
     */
    @Override
    public ShoppingListItemAndMemberCount getItemAndMemberCount(long listId) {
        database.beginTransaction();
        try {
            final ShoppingListItemAndMemberCount _result = super.getItemAndMemberCount(listId);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Finds a non-deleted item for this list, store and store item, whether bought or not, while
     * findStoreItemAmount also requires bought = 0. Only the first matching row is returned, and
     * no match gives an empty Maybe.
     */
    @Override
    public Maybe<ShoppingListItem> findStoreItem(long listId, int storeId, int storeItemId) {
        final String _sql = "SELECT * FROM ShoppingListItem WHERE shoppingListId = ? AND storeId = ? AND storeItemId = ? AND deleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, listId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, storeId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, storeItemId);
        return  Maybe.fromCallable(new Callable<ShoppingListItem>() {
            @Override
            public ShoppingListItem call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoppingListId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
                    final int _cursorIndexOfStoreItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeItemId");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfBought = CursorUtil.getColumnIndexOrThrow(_cursor, "bought");
                    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfRemoteChangeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteChangeTime");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    final int _cursorIndexOfLocalChangeFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "localChangeFlags");
                    final ShoppingListItem _result;
                    // The cursor may hold several rows; only the first becomes the result.
                    if (_cursor.moveToFirst()) {
                        final long _tmpShoppingListId;
                        _tmpShoppingListId = _cursor.getLong(_cursorIndexOfShoppingListId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final int _tmpStoreId;
                        _tmpStoreId = _cursor.getInt(_cursorIndexOfStoreId);
                        final int _tmpStoreItemId;
                        _tmpStoreItemId = _cursor.getInt(_cursorIndexOfStoreItemId);
                        final int _tmpAmount;
                        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
                        final boolean _tmpBought;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfBought);
                        _tmpBought = _tmp != 0;
                        final ShoppingListItemSource _tmpSource;
                        if (_cursor.isNull(_cursorIndexOfSource)) {
                            _tmpSource = null;
                        } else {
                            final String _tmp_1;
                            _tmp_1 = _cursor.getString(_cursorIndexOfSource);
                            _tmpSource = __ShoppingListItemSource_stringToEnum(_tmp_1);
                        }
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final int _tmpRemoteId;
                        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
                        final String _tmpUuid;
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }
                        final long _millis;
                        _millis = _cursor.getLong(_cursorIndexOfRemoteChangeTime);
                        final DateTime _tmpRemoteChangeTime = dateConverter.toDateTime(_millis);
                        final int _tmpLocalChangeFlags;
                        _tmpLocalChangeFlags = _cursor.getInt(_cursorIndexOfLocalChangeFlags);
                        _result = new ShoppingListItem(_tmpId, _tmpRemoteId, _tmpUuid, _tmpRemoteChangeTime, _tmpLocalChangeFlags, _tmpName, _tmpShoppingListId, _tmpStoreId, _tmpStoreItemId, _tmpAmount, _tmpBought, _tmpSource);
                        final boolean _tmpDeleted;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
                        _tmpDeleted = _tmp_2 != 0;
                        _result.setDeleted(_tmpDeleted);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Matches by name within the list among non-deleted items, bought or not. A null name matches
     * no row, so the Maybe is empty.
     */
    @Override
    public Maybe<ShoppingListItem> findGenericItem(long listId, String name) {
        final String _sql = "SELECT * FROM ShoppingListItem WHERE shoppingListId = ? AND name = ? AND deleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, listId);
        _argIndex = 2;
        // A null name is bound as NULL. In SQL, name = NULL is never true, so no row comes back.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        return  Maybe.fromCallable(new Callable<ShoppingListItem>() {
            @Override
            public ShoppingListItem call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoppingListId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
                    final int _cursorIndexOfStoreItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeItemId");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfBought = CursorUtil.getColumnIndexOrThrow(_cursor, "bought");
                    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfRemoteChangeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteChangeTime");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    final int _cursorIndexOfLocalChangeFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "localChangeFlags");
                    final ShoppingListItem _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpShoppingListId;
                        _tmpShoppingListId = _cursor.getLong(_cursorIndexOfShoppingListId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final int _tmpStoreId;
                        _tmpStoreId = _cursor.getInt(_cursorIndexOfStoreId);
                        final int _tmpStoreItemId;
                        _tmpStoreItemId = _cursor.getInt(_cursorIndexOfStoreItemId);
                        final int _tmpAmount;
                        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
                        final boolean _tmpBought;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfBought);
                        _tmpBought = _tmp != 0;
                        final ShoppingListItemSource _tmpSource;
                        if (_cursor.isNull(_cursorIndexOfSource)) {
                            _tmpSource = null;
                        } else {
                            final String _tmp_1;
                            _tmp_1 = _cursor.getString(_cursorIndexOfSource);
                            _tmpSource = __ShoppingListItemSource_stringToEnum(_tmp_1);
                        }
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final int _tmpRemoteId;
                        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
                        final String _tmpUuid;
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }

                        long _millis = _cursor.getLong(_cursorIndexOfRemoteChangeTime);
                        final DateTime _tmpRemoteChangeTime = dateConverter.toDateTime(_millis);
                        final int _tmpLocalChangeFlags;
                        _tmpLocalChangeFlags = _cursor.getInt(_cursorIndexOfLocalChangeFlags);
                        _result = new ShoppingListItem(_tmpId, _tmpRemoteId, _tmpUuid, _tmpRemoteChangeTime, _tmpLocalChangeFlags, _tmpName, _tmpShoppingListId, _tmpStoreId, _tmpStoreItemId, _tmpAmount, _tmpBought, _tmpSource);
                        final boolean _tmpDeleted;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
                        _tmpDeleted = _tmp_2 != 0;
                        _result.setDeleted(_tmpDeleted);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking read of every item row, deleted and bought ones included, returned as a new list.
     * The pooled query is released in the finally once this single read ends, unlike in the Rx
     * methods, whose query outlives the call.
     */
    @Override
    public List<ShoppingListItem> getAllItems() {
        final String _sql = "SELECT * FROM ShoppingListItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoppingListId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
            final int _cursorIndexOfStoreItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeItemId");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfBought = CursorUtil.getColumnIndexOrThrow(_cursor, "bought");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfRemoteChangeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteChangeTime");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfLocalChangeFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "localChangeFlags");
            final List<ShoppingListItem> _result = new ArrayList<ShoppingListItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ShoppingListItem _item;
                final long _tmpShoppingListId;
                _tmpShoppingListId = _cursor.getLong(_cursorIndexOfShoppingListId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpStoreId;
                _tmpStoreId = _cursor.getInt(_cursorIndexOfStoreId);
                final int _tmpStoreItemId;
                _tmpStoreItemId = _cursor.getInt(_cursorIndexOfStoreItemId);
                final int _tmpAmount;
                _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
                final boolean _tmpBought;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfBought);
                _tmpBought = _tmp != 0;
                final ShoppingListItemSource _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    final String _tmp_1;
                    _tmp_1 = _cursor.getString(_cursorIndexOfSource);
                    _tmpSource = __ShoppingListItemSource_stringToEnum(_tmp_1);
                }
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpRemoteId;
                _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final long _millis;
                _millis = _cursor.getLong(_cursorIndexOfRemoteChangeTime);
                final DateTime _tmpRemoteChangeTime = dateConverter.toDateTime(_millis);
                final int _tmpLocalChangeFlags;
                _tmpLocalChangeFlags = _cursor.getInt(_cursorIndexOfLocalChangeFlags);
                _item = new ShoppingListItem(_tmpId, _tmpRemoteId, _tmpUuid, _tmpRemoteChangeTime, _tmpLocalChangeFlags, _tmpName, _tmpShoppingListId, _tmpStoreId, _tmpStoreItemId, _tmpAmount, _tmpBought, _tmpSource);
                final boolean _tmpDeleted;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_2 != 0;
                _item.setDeleted(_tmpDeleted);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released after the cursor is closed. A blocking read runs only once, so the query
            // can go back to the pool at once.
            _statement.release();
        }
    }

    /**
     * Counts junction rows for the list whose joined member has isSelf = 0, so the self member is
     * left out. Example: a list linked to the self member and to two others gives 2. Junction rows
     * with no matching member row are dropped by the join and not counted.
     */
    @Override
    public int countMembersInList(long listId) {
        final String _sql = "SELECT COUNT(shoppingListId) FROM ShoppingListMemberRelation JOIN ShoppingListMember ON ShoppingListMemberRelation.memberId = ShoppingListMember.id WHERE isSelf = 0 AND shoppingListId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, listId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // COUNT always yields exactly one row, so the else branch only covers an unexpected
            // empty cursor.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Adds up amount, not rows, over open items: not deleted and not bought. Example: open items
     * with amounts 2 and 3 plus a bought item with amount 4 give 5.
     */
    @Override
    public int countItemsInList(long listId) {
        final String _sql = "SELECT SUM(amount) FROM ShoppingListItem WHERE shoppingListId = ? AND deleted = 0 AND bought = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, listId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads one non-deleted list with all its items, each with its store product, or returns null
     * when the id is missing or the list is marked deleted. The list row and its items are read in
     * one transaction, so both reads see the same database state. The items themselves are not
     * filtered by deleted or bought.
     */
    @Override
    public ShoppingListWithItems getList(long listId) {
        final String _sql = "SELECT * FROM ShoppingList WHERE id = ? AND deleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, listId);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final ShoppingListWithItems _result;
            // Passing true allows a copied cursor, which this method relies on because it walks
            // the cursor twice.
            final Cursor _cursor = DBUtil.query(this.database, _statement, true, null);
            try {
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "approved");
                final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
                final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                final int _cursorIndexOfRemoteChangeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteChangeTime");
                final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                final int _cursorIndexOfLocalChangeFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "localChangeFlags");
                // Keyed by list id, each with an empty list for fetchItemsForLists to fill. For a
                // missing or deleted list the map stays empty and fetchItemsForLists returns
                // without querying.
                final LongSparseArray<ArrayList<ShoppingListItem>> _collectionItem = new LongSparseArray<ArrayList<ShoppingListItem>>();
                while (_cursor.moveToNext()) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    // containsKey keeps the list already created for an id if the same id shows up
                    // in another row.
                    if (!_collectionItem.containsKey(_tmpKey)) {
                        _collectionItem.put(_tmpKey, new ArrayList<ShoppingListItem>());
                    }
                }
                // Rewinds so that moveToFirst and the reads below start from the first row again.
                _cursor.moveToPosition(-1);
                fetchItemsForLists(_collectionItem);
                // Only the first row becomes the result; no row means null.
                if (_cursor.moveToFirst()) {
                    final ArrayList<ShoppingListItem> _tmpItemsCollection;
                    {
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpCode;
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        final boolean _tmpApproved;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfApproved);
                        _tmpApproved = _tmp != 0;
                        final boolean _tmpActive;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
                        _tmpActive = _tmp_1 != 0;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final int _tmpRemoteId;
                        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
                        final String _tmpUuid;
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }
                        final long _millis;
                        _millis = _cursor.getLong(_cursorIndexOfRemoteChangeTime);
                        final DateTime _tmpRemoteChangeTime = dateConverter.toDateTime(_millis);
                        final int _tmpLocalChangeFlags;
                        _tmpLocalChangeFlags = _cursor.getInt(_cursorIndexOfLocalChangeFlags);
                        {
                            final long _key = _cursor.getLong(_cursorIndexOfId);
                            // Never null here, because the first pass put a list for this row's
                            // id.
                            _tmpItemsCollection = _collectionItem.get(_key);
                        }
                        _result = new ShoppingListWithItems(_tmpId, _tmpRemoteId, _tmpUuid, _tmpRemoteChangeTime, _tmpLocalChangeFlags, _tmpName, _tmpCode, _tmpApproved, _tmpActive, _tmpItemsCollection);
                        final boolean _tmpDeleted;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
                        _tmpDeleted = _tmp_2 != 0;
                        _result.setDeleted(_tmpDeleted);
                    }
                } else {
                    _result = null;
                }
                // Marked successful only after the whole result is built. A failure while reading
                // therefore ends in a rollback.
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Loads a list by id together with its linked members. There is no deleted filter, so lists
     * marked deleted are returned too. Returns null when no row has the id, and both reads happen
     * in one transaction.
     */
    @Override
    public ShoppingListWithMembers getListWithMembers(long listId) {
        final String _sql = "SELECT * FROM ShoppingList WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, listId);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final ShoppingListWithMembers _result;
            final Cursor _cursor = DBUtil.query(this.database, _statement, true, null);
            try {
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "approved");
                final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
                final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                final int _cursorIndexOfRemoteChangeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteChangeTime");
                final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                final int _cursorIndexOfLocalChangeFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "localChangeFlags");
                final LongSparseArray<ArrayList<ShoppingListMember>> _collectionMembers = new LongSparseArray<ArrayList<ShoppingListMember>>();
                while (_cursor.moveToNext()) {
                    // The key is read as a nullable Long. A row with a NULL id gets no map entry
                    // and, further down, an empty member list.
                    final Long _tmpKey;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    }
                    if (_tmpKey != null) {
                        if (!_collectionMembers.containsKey(_tmpKey)) {
                            _collectionMembers.put(_tmpKey, new ArrayList<ShoppingListMember>());
                        }
                    }
                }
                // Rewinds after collecting keys so that moveToFirst reads the list columns from
                // the first row.
                _cursor.moveToPosition(-1);
                fetchMembersForLists(_collectionMembers);
                if (_cursor.moveToFirst()) {
                    final ShoppingList _tmpList;
                    // The list object stays null only when all ten list columns are NULL in this
                    // row. Otherwise it is built, even if some columns are NULL.
                    if (!(_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfApproved) && _cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfRemoteChangeTime) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfLocalChangeFlags))) {
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpCode;
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        final boolean _tmpApproved;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfApproved);
                        _tmpApproved = _tmp != 0;
                        final boolean _tmpActive;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
                        _tmpActive = _tmp_1 != 0;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final int _tmpRemoteId;
                        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
                        final String _tmpUuid;
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }
                        final long _millis;
                        _millis = _cursor.getLong(_cursorIndexOfRemoteChangeTime);
                        final DateTime _tmpRemoteChangeTime = dateConverter.toDateTime(_millis);
                        final int _tmpLocalChangeFlags;
                        _tmpLocalChangeFlags = _cursor.getInt(_cursorIndexOfLocalChangeFlags);
                        _tmpList = new ShoppingList(_tmpId, _tmpRemoteId, _tmpUuid, _tmpRemoteChangeTime, _tmpLocalChangeFlags, _tmpName, _tmpCode, _tmpApproved, _tmpActive);
                        final boolean _tmpDeleted;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
                        _tmpDeleted = _tmp_2 != 0;
                        _tmpList.setDeleted(_tmpDeleted);
                    } else {
                        _tmpList = null;
                    }
                    final ArrayList<ShoppingListMember> _tmpMembersCollection;
                    {
                        final Long _key;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _key = null;
                        } else {
                            _key = _cursor.getLong(_cursorIndexOfId);
                        }
                        // A null id falls back to a new empty list, so ShoppingListWithMembers
                        // always receives a non-null collection.
                        if (_key != null) {
                            _tmpMembersCollection = _collectionMembers.get(_key);
                        } else {
                            _tmpMembersCollection = new ArrayList<ShoppingListMember>();
                        }
                    }
                    _result = new ShoppingListWithMembers(_tmpList, _tmpMembersCollection);
                } else {
                    _result = null;
                }
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Finds the first non-deleted list with this remote id, or completes empty when there is none.
     * If several non-deleted rows share the remote id, the SQL does not fix which one is emitted.
     */
    @Override
    public Maybe<ShoppingList> findListByRemoteId(int remoteId) {
        final String _sql = "SELECT * FROM ShoppingList WHERE remoteId = ? AND deleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, remoteId);
        return Maybe.fromCallable(new Callable<ShoppingList>() {
            @Override
            public ShoppingList call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "approved");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfRemoteChangeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteChangeTime");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    final int _cursorIndexOfLocalChangeFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "localChangeFlags");
                    final ShoppingList _result;
                    // Only the first matching row is read; an empty cursor produces null and so an
                    // empty Maybe.
                    if(_cursor.moveToFirst()) {
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpCode;
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        final boolean _tmpApproved;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfApproved);
                        _tmpApproved = _tmp != 0;
                        final boolean _tmpActive;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
                        _tmpActive = _tmp_1 != 0;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final int _tmpRemoteId;
                        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
                        final String _tmpUuid;
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }
                        final long _millis;
                        _millis = _cursor.getLong(_cursorIndexOfRemoteChangeTime);
                        final DateTime _tmpRemoteChangeTime = dateConverter.toDateTime(_millis);
                        final int _tmpLocalChangeFlags;
                        _tmpLocalChangeFlags = _cursor.getInt(_cursorIndexOfLocalChangeFlags);
                        _result = new ShoppingList(_tmpId, _tmpRemoteId, _tmpUuid, _tmpRemoteChangeTime, _tmpLocalChangeFlags, _tmpName, _tmpCode, _tmpApproved, _tmpActive);
                        final boolean _tmpDeleted;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
                        _tmpDeleted = _tmp_2 != 0;
                        _result.setDeleted(_tmpDeleted);
                    }else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking read of every list row, deleted ones included. The result is a new list that may be
     * empty.
     */
    @Override
    public List<ShoppingList> getAllLists() {
        final String _sql = "SELECT * FROM ShoppingList";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "approved");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfRemoteChangeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteChangeTime");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfLocalChangeFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "localChangeFlags");
            final List<ShoppingList> _result = new ArrayList<ShoppingList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ShoppingList _item;
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _tmpCode = null;
                } else {
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final boolean _tmpApproved;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfApproved);
                _tmpApproved = _tmp != 0;
                final boolean _tmpActive;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
                _tmpActive = _tmp_1 != 0;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpRemoteId;
                _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final long _millis;
                _millis = _cursor.getLong(_cursorIndexOfRemoteChangeTime);
                final DateTime _tmpRemoteChangeTime = dateConverter.toDateTime(_millis);
                final int _tmpLocalChangeFlags;
                _tmpLocalChangeFlags = _cursor.getInt(_cursorIndexOfLocalChangeFlags);
                _item = new ShoppingList(_tmpId, _tmpRemoteId, _tmpUuid, _tmpRemoteChangeTime, _tmpLocalChangeFlags, _tmpName, _tmpCode, _tmpApproved, _tmpActive);
                final boolean _tmpDeleted;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_2 != 0;
                _item.setDeleted(_tmpDeleted);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every list that itself, or through any of its items, has remoteId 0, a nonzero
     * localChangeFlags, or deleted = 1, each with all of its items attached. Example: a list
     * synced earlier whose single changed item has localChangeFlags 2 is returned because of the
     * subquery, along with its unchanged items. Lists and items are read in one transaction.
     */
    @Override
    public List<ShoppingList> getUnsyncedLists() {
        final String _sql = "SELECT * FROM ShoppingList WHERE remoteId = 0 OR localChangeFlags != 0 OR deleted = 1 OR id IN (SELECT DISTINCT shoppingListId FROM ShoppingListItem WHERE remoteId = 0 OR localChangeFlags != 0 OR deleted = 1)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        // Declared as a raw List and assigned inside try, so the value is returned only after
        // endTransaction has run.
        final List _result;
        try {
            final Cursor _cursor = DBUtil.query(this.database, _statement, true, null);
            try {
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "approved");
                final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
                final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                final int _cursorIndexOfRemoteChangeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteChangeTime");
                final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                final int _cursorIndexOfLocalChangeFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "localChangeFlags");
                // One empty list per distinct list id. fetchItemsForLists fills them with every
                // item of those lists, not only the unsynced ones.
                final LongSparseArray<ArrayList<ShoppingListItem>> _collectionItem = new LongSparseArray<ArrayList<ShoppingListItem>>();
                while (_cursor.moveToNext()) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    if (!_collectionItem.containsKey(_tmpKey)) {
                        _collectionItem.put(_tmpKey, new ArrayList<ShoppingListItem>());
                    }
                }
                _cursor.moveToPosition(-1);
                // Fills the lists, and through fetchGarveVikItems the store products, before the
                // second walk builds the results.
                fetchItemsForLists(_collectionItem);
                final List<ShoppingListWithItems> _tmpResult = new ArrayList<ShoppingListWithItems>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final ShoppingListWithItems _item_1;
                    final ArrayList<ShoppingListItem> _tmpItemsCollection;
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpCode;
                    if (_cursor.isNull(_cursorIndexOfCode)) {
                        _tmpCode = null;
                    } else {
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                    }
                    final boolean _tmpApproved;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfApproved);
                    _tmpApproved = _tmp != 0;
                    final boolean _tmpActive;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
                    _tmpActive = _tmp_1 != 0;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final int _tmpRemoteId;
                    _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
                    final String _tmpUuid;
                    if (_cursor.isNull(_cursorIndexOfUuid)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                    }

                    long _millis = _cursor.getLong(_cursorIndexOfRemoteChangeTime);
                    final DateTime _tmpRemoteChangeTime = dateConverter.toDateTime(_millis);
                    final int _tmpLocalChangeFlags;
                    _tmpLocalChangeFlags = _cursor.getInt(_cursorIndexOfLocalChangeFlags);
                    {
                        final long _key = _cursor.getLong(_cursorIndexOfId);
                        // Non-null for every row, because the first pass gave each id its own
                        // list.
                        _tmpItemsCollection = _collectionItem.get(_key);
                    }
                    _item_1 = new ShoppingListWithItems(_tmpId, _tmpRemoteId, _tmpUuid, _tmpRemoteChangeTime, _tmpLocalChangeFlags, _tmpName, _tmpCode, _tmpApproved, _tmpActive, _tmpItemsCollection);
                    final boolean _tmpDeleted;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
                    _tmpDeleted = _tmp_2 != 0;
                    _item_1.setDeleted(_tmpDeleted);
                    _tmpResult.add(_item_1);
                }
                _result = _tmpResult;
                // Committed only after every row has been turned into a ShoppingListWithItems.
                this.database.setTransactionSuccessful();
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
        return _result;
    }

    /**
     * Deferred single-row insert: nothing is written until the Single is subscribed, and each
     * subscription inserts the entity again. Emits the new row id. A conflict makes the insert
     * throw, and the Single delivers that as an error after the transaction rolls back.
     */
    @Override
    public Single<Long> insertList(final ShoppingList shoppingList) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                database.beginTransaction();
                try {
                    // insertAndReturnId gives the row id of the newly inserted row.
                    final Long _result = shoppingListInsertAdapter.insertAndReturnId(shoppingList);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    /**
     * Deferred insert of one item with the same behaviour as insertList. It emits the item's new
     * row id, and each subscription inserts again.
     */
    @Override
    public Single<Long> insertItem(final ShoppingListItem shoppingListItem) {
        return  Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                database.beginTransaction();
                try {
                    final Long _result = itemInsertAdapter.insertAndReturnId(shoppingListItem);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    /**
     * Inserts all items in one transaction and returns their row ids in iteration order. One
     * conflicting item rolls back the whole batch.
     */
    @Override
    public long[] insertItems(final Collection<? extends ShoppingListItem> item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final long[] _result = itemInsertAdapter.insertAndReturnIdsArray(item);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts all junction rows in one transaction, so one conflicting pair rolls back the batch.
     * Nothing here checks that the list or member ids exist.
     */
    @Override
    public void insertMemberRelations(final Collection<? extends ShoppingListMemberRelation> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            __insertAdapterOfShoppingListMemberRelation.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
