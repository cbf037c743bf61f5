/*
 * Persists a store hierarchy of store, departments, categories and items, plus per-item child rows
 * and shopping list suggestions, and reads them back as model objects. Writes go through one
 * insertion adapter per table, and each batch insert runs in its own transaction. saveStore,
 * replaceSuggestions and runQuery open an outer transaction around superclass logic; because
 * transactions on one database nest, inserts made inside it join that outer transaction. Reads map
 * cursor rows in three ways: a lenient mapper for raw queries, strict column lookups for fixed
 * queries, and a two-pass relation load. In that load, parent keys are gathered into
 * LongSparseArray maps, the fill methods run IN queries to attach children, and the cursor is
 * rewound to build results.
 */
package app.dao;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.VirtualStoreItemSummary;
import app.query.DaoQuery;
import app.store.StoreData;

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
import dk.zalroza.rema1000.model.garvevik.GarveVikPricing;
import dk.zalroza.rema1000.model.garvevik.GarveVikShoppingListSuggestion;
import dk.zalroza.rema1000.model.garvevik.GarveVikTemperatureZone;
import dk.zalroza.rema1000.model.garvevik.query.GarveVikDepartmentWithCategories;
import dk.zalroza.rema1000.model.garvevik.query.GarveVikItemWithDetails;
import dk.zalroza.rema1000.model.garvevik.query.GarveVikWithDepartments;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Room data access for the virtual store tables. It covers batch inserts, single-row and raw-query
 * reads, and loading stores and items together with their related rows. Operations spanning
 * several steps come from GarveVikDao and are wrapped in transactions here.
 */
@SuppressWarnings({"unchecked", "RedundantCast"})
public final class GarveVikDaoImpl extends GarveVikDao {
  // Every adapter, shared statement and query below runs on this one database. An insert method
  // called while another transaction on it is open joins that transaction: its own endTransaction
  // commits nothing, and if it ends without success the whole outer transaction rolls back.
  private final RoomDatabase __db;

  // This adapter and the four child-table adapters after it use INSERT OR ABORT, unlike the
  // REPLACE adapters further down. A row that breaks a constraint makes insert throw, the calling
  // method then skips setTransactionSuccessful, and none of that batch is kept.
  private final EntityInsertionAdapter<GarveVikItemBarcode> __insertionAdapterOfGarveVikItemBarcode;

  private final EntityInsertionAdapter<GarveVikItemSearchWord> __insertionAdapterOfGarveVikItemSearchWord;

  private final EntityInsertionAdapter<GarveVikItemLabel> __insertionAdapterOfGarveVikItemLabel;

  private final EntityInsertionAdapter<GarveVikItemWarning> __insertionAdapterOfGarveVikItemWarning;

  private final EntityInsertionAdapter<GarveVikItemHpStatement> __insertionAdapterOfGarveVikItemHpStatement;

  // Writes the store row with INSERT OR REPLACE, so saving a store a second time overwrites the
  // clashing row instead of throwing.
  private final EntityInsertionAdapter<GarveVik> __insertionAdapterOfGarveVik;

  private final EntityInsertionAdapter<GarveVikDepartment> __insertionAdapterOfGarveVikDepartment;

  private final EntityInsertionAdapter<GarveVikCategory> __insertionAdapterOfGarveVikCategory;

  private final EntityInsertionAdapter<GarveVikItem> __insertionAdapterOfGarveVikItem;

  private final EntityInsertionAdapter<GarveVikNutritionInfo> __insertionAdapterOfGarveVikNutritionInfo;

  private final EntityInsertionAdapter<GarveVikShoppingListSuggestion> __insertionAdapterOfGarveVikShoppingListSuggestion;

  // The three fixed statements are reused across calls. Each caller must acquire one, bind it, run
  // it and release it in that order, so that the shared instance is handed back for the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteStore;

  // Has no placeholders, so deleteSuggestions binds nothing before running it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteShoppingListSuggestions;

  // Used by deleteStoreDataAsync. It keeps the row and only zeroes its timestamp.
  private final SharedSQLiteStatement __preparedStmtOfClearTimestamp;

  // Only creates the adapter and statement objects, and none of them runs SQL here. Each is a
  // SharedSQLiteStatement, which compiles the string from createQuery when it is first acquired
  // and reuses that compiled statement afterwards.
  public GarveVikDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGarveVikItemBarcode = new EntityInsertionAdapter<GarveVikItemBarcode>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes in bind: itemId is placeholder 1 and
        // barcode is placeholder 2. Reordering one without the other stores each value in the
        // wrong column.
        return "INSERT OR ABORT INTO `GarveVikItemBarcode` (`itemId`,`barcode`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GarveVikItemBarcode value) {
        statement.bindLong(1, value.getItemId());
        // The compiled statement is reused row after row, so a null barcode is bound explicitly as
        // NULL instead of being skipped. Otherwise a value bound for an earlier row could stay in
        // place.
        if (value.getBarcode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getBarcode());
        }
      }
    };
    this.__insertionAdapterOfGarveVikItemSearchWord = new EntityInsertionAdapter<GarveVikItemSearchWord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `GarveVikItemSearchWord` (`itemId`,`searchWord`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GarveVikItemSearchWord value) {
        // Same layout as the barcode adapter: the item id goes to placeholder 1, and the search
        // word or NULL goes to placeholder 2.
        statement.bindLong(1, value.getItemId());
        if (value.getSearchWord() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSearchWord());
        }
      }
    };
    this.__insertionAdapterOfGarveVikItemLabel = new EntityInsertionAdapter<GarveVikItemLabel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `GarveVikItemLabel` (`itemId`,`label`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GarveVikItemLabel value) {
        // The item id goes to placeholder 1; a missing label is written as NULL, not left out.
        statement.bindLong(1, value.getItemId());
        if (value.getLabel() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getLabel());
        }
      }
    };
    this.__insertionAdapterOfGarveVikItemWarning = new EntityInsertionAdapter<GarveVikItemWarning>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `GarveVikItemWarning` (`itemId`,`warning`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GarveVikItemWarning value) {
        // Warnings follow the same two-column rule: item id first, then the text or NULL.
        statement.bindLong(1, value.getItemId());
        if (value.getWarning() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getWarning());
        }
      }
    };
    this.__insertionAdapterOfGarveVikItemHpStatement = new EntityInsertionAdapter<GarveVikItemHpStatement>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `GarveVikItemHpStatement` (`itemId`,`hpStatement`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GarveVikItemHpStatement value) {
        // Hazard statement text is bound at placeholder 2 with the same null handling as the other
        // child tables.
        statement.bindLong(1, value.getItemId());
        if (value.getHpStatement() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getHpStatement());
        }
      }
    };
    this.__insertionAdapterOfGarveVik = new EntityInsertionAdapter<GarveVik>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GarveVik` (`id`,`timestamp`,`name`,`lastSynchedDayOfYear`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GarveVik value) {
        // Binds in column-list order. timestamp and lastSynchedDayOfYear go through bindLong with
        // no null branch, while name may be NULL.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getTimestamp());
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        statement.bindLong(4, value.getLastSynchedDayOfYear());
      }
    };
    this.__insertionAdapterOfGarveVikDepartment = new EntityInsertionAdapter<GarveVikDepartment>(__db) {
      @Override
      public String createQuery() {
        // Same replace rule as GarveVik: a clashing department row is removed and written
        // anew.
        return "INSERT OR REPLACE INTO `GarveVikDepartment` (`id`,`name`,`imageUrl`,`sort`,`storeId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GarveVikDepartment value) {
        // id, sort and storeId are bound as integers without a null branch; name and imageUrl
        // become NULL when absent.
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getImageUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getImageUrl());
        }
        statement.bindLong(4, value.getSort());
        statement.bindLong(5, value.getStoreId());
      }
    };
    this.__insertionAdapterOfGarveVikCategory = new EntityInsertionAdapter<GarveVikCategory>(__db) {
      @Override
      public String createQuery() {
        // The bind method below must keep this exact order of six columns, with hidden at
        // placeholder 4 and departmentId last.
        return "INSERT OR REPLACE INTO `GarveVikCategory` (`id`,`name`,`sort`,`hidden`,`storeId`,`departmentId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GarveVikCategory value) {
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        statement.bindLong(3, value.getSort());
        final int _tmp;
        // The boolean is stored as an integer: a hidden category binds 1 and a visible one binds
        // 0. The readers turn any nonzero value back into true.
        _tmp = value.isHidden() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindLong(5, value.getStoreId());
        statement.bindLong(6, value.getDepartmentId());
      }
    };
    this.__insertionAdapterOfGarveVikItem = new EntityInsertionAdapter<GarveVikItem>(__db) {
      @Override
      public String createQuery() {
        // Twenty-two item columns are followed by eleven pricing_ columns that hold the fields of
        // the embedded GarveVikPricing, 33 placeholders in all. A field added to the item or to
        // the pricing needs a column here, a matching bind index, and a read in every item mapper
        // in this class.
        return "INSERT OR REPLACE INTO `GarveVikItem` (`id`,`name`,`underline`,`description`,`declaration`,`declarationOld`,`imageUrl`,`minAge`,`sort`,`isWeightItem`,`medianWeight`,`medianWeightUnit`,`isSelfScaleItem`,`itemLabel`,`itemDisclaimer`,`assortmentCode`,`assortmentDisclaimer`,`assortmentLabel`,`temperatureZone`,`storeId`,`departmentId`,`categoryId`,`pricing_price`,`pricing_maxQuantity`,`pricing_priceOverMax`,`pricing_isOnDiscount`,`pricing_isAdvertised`,`pricing_normalPrice`,`pricing_pricePerKilogram`,`pricing_pricePerUnit`,`pricing_priceChangesType`,`pricing_priceChangesOn`,`pricing_deposit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GarveVikItem value) {
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getUnderline() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getUnderline());
        }
        if (value.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDescription());
        }
        if (value.getDeclaration() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getDeclaration());
        }
        if (value.getDeclarationOld() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getDeclarationOld());
        }
        if (value.getImageUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getImageUrl());
        }
        statement.bindLong(8, value.getMinAge());
        statement.bindLong(9, value.getSort());
        final int _tmp;
        // Stored as 1 or 0, like every boolean in this adapter.
        _tmp = value.isWeightItem() ? 1 : 0;
        statement.bindLong(10, _tmp);
        // medianWeight is written as a double, but every reader fetches it with getFloat, so it
        // comes back at float precision.
        statement.bindDouble(11, value.getMedianWeight());
        if (value.getMedianWeightUnit() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getMedianWeightUnit());
        }
        final int _tmp_1;
        _tmp_1 = value.isSelfScaleItem() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        if (value.getItemLabel() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getItemLabel());
        }
        if (value.getItemDisclaimer() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getItemDisclaimer());
        }
        // assortmentCode is an integer column with no null branch, unlike the text columns around
        // it.
        statement.bindLong(16, value.getAssortmentCode());
        if (value.getAssortmentDisclaimer() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getAssortmentDisclaimer());
        }
        if (value.getAssortmentLabel() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getAssortmentLabel());
        }
        if (value.getTemperatureZone() == null) {
          // A null zone is written as NULL. Any other zone is written by name through
          // temperatureZoneToString, so FROZEN_18C, for example, is stored as the text FROZEN_18C.
          statement.bindNull(19);
        } else {
          final String _tmp_2 = temperatureZoneToString(value.getTemperatureZone());
          statement.bindString(19, _tmp_2);
        }
        statement.bindLong(20, value.getStoreId());
        statement.bindLong(21, value.getDepartmentId());
        statement.bindLong(22, value.getCategoryId());
        // The pricing object is flattened into columns 23 to 33 of the same item row rather than
        // stored in a table of its own.
        final GarveVikPricing _tmpPricing = value.getPricing();
        if (_tmpPricing != null) {
          // Doubles and ints are bound directly and the two flags as 1 or 0. For example,
          // isOnDiscount true with isAdvertised false binds 1 at placeholder 26 and 0 at
          // placeholder 27.
          statement.bindDouble(23, _tmpPricing.getPrice());
          statement.bindLong(24, _tmpPricing.getMaxQuantity());
          statement.bindDouble(25, _tmpPricing.getPriceOverMax());
          final int _tmp_3;
          _tmp_3 = _tmpPricing.isOnDiscount() ? 1 : 0;
          statement.bindLong(26, _tmp_3);
          final int _tmp_4;
          _tmp_4 = _tmpPricing.isAdvertised() ? 1 : 0;
          statement.bindLong(27, _tmp_4);
          statement.bindDouble(28, _tmpPricing.getNormalPrice());
          statement.bindDouble(29, _tmpPricing.getPricePerKilogram());
          if (_tmpPricing.getPricePerUnit() == null) {
            statement.bindNull(30);
          } else {
            statement.bindString(30, _tmpPricing.getPricePerUnit());
          }
          if (_tmpPricing.getPriceChangesType() == null) {
            statement.bindNull(31);
          } else {
            statement.bindString(31, _tmpPricing.getPriceChangesType());
          }
          if (_tmpPricing.getPriceChangesOn() == null) {
            statement.bindNull(32);
          } else {
            statement.bindString(32, _tmpPricing.getPriceChangesOn());
          }
          statement.bindDouble(33, _tmpPricing.getDeposit());
        } else {
          // With no pricing, all eleven pricing columns are set to NULL. The readers treat a row
          // whose eleven pricing columns are all NULL as having no pricing, so a null pricing
          // reads back as null. A pricing that is present always writes a non-NULL price through
          // bindDouble, so it never reads back as null.
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
        }
      }
    };
    this.__insertionAdapterOfGarveVikNutritionInfo = new EntityInsertionAdapter<GarveVikNutritionInfo>(__db) {
      @Override
      public String createQuery() {
        // Five columns, with the owning itemId at placeholder 4 and isOld stored as 1 or 0 at
        // placeholder 5.
        return "INSERT OR REPLACE INTO `GarveVikNutritionInfo` (`name`,`value`,`sort`,`itemId`,`isOld`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GarveVikNutritionInfo value) {
        if (value.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getName());
        }
        if (value.getValue() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getValue());
        }
        statement.bindLong(3, value.getSort());
        statement.bindLong(4, value.getItemId());
        final int _tmp;
        _tmp = value.isOld() ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
    this.__insertionAdapterOfGarveVikShoppingListSuggestion = new EntityInsertionAdapter<GarveVikShoppingListSuggestion>(__db) {
      @Override
      public String createQuery() {
        // Suggestions carry only a title and a category, and either may be stored as NULL.
        return "INSERT OR REPLACE INTO `GarveVikShoppingListSuggestion` (`title`,`category`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GarveVikShoppingListSuggestion value) {
        if (value.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getTitle());
        }
        if (value.getCategory() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCategory());
        }
      }
    };
    this.__preparedStmtOfDeleteStore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the store row only. No other table is touched by this statement.
        final String _query = "DELETE FROM GarveVik WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteShoppingListSuggestions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole suggestion table.
        final String _query = "DELETE FROM GarveVikShoppingListSuggestion";
        return _query;
      }
    };
    this.__preparedStmtOfClearTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps the store row and every row that refers to it, and only sets the timestamp of that
        // one store to 0.
        final String _query = "UPDATE GarveVik SET timestamp = 0 WHERE id = ?";
        return _query;
      }
    };
  }

  // Stores each zone as its constant name in the temperatureZone column. A constant added to
  // GarveVikTemperatureZone without a case here makes inserting such an item throw. The
  // surrounding transaction then ends without success and the batch rolls back.
  private String temperatureZoneToString(@NonNull final GarveVikTemperatureZone _value) {
    switch (_value) {
      case REFRIGERATED_5C:
        return "REFRIGERATED_5C";
      case REFRIGERATED_2C:
        return "REFRIGERATED_2C";
      case FROZEN_18C:
        return "FROZEN_18C";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of temperatureZoneToString, and matching is exact and case-sensitive. The text
  // FROZEN_18C maps to FROZEN_18C, while any other text, including a lowercase spelling, throws
  // IllegalArgumentException and aborts the read that asked for it. Every caller checks isNull
  // first, so this never receives null.
  private GarveVikTemperatureZone stringToTemperatureZone(@NonNull final String _value) {
    switch (_value) {
      case "REFRIGERATED_2C":
        return GarveVikTemperatureZone.REFRIGERATED_2C;
      case "REFRIGERATED_5C":
        return GarveVikTemperatureZone.REFRIGERATED_5C;
      case "FROZEN_18C":
        return GarveVikTemperatureZone.FROZEN_18C;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Reads an item from an arbitrary raw query; columns missing from the result fall back to defaults.
  private GarveVikItem __entity_GarveVikItem(@NonNull final Cursor _cursor) {
    // getColumnIndex returns -1 instead of throwing when a column is absent from the result. Every
    // read below tests for -1 before touching the cursor.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfUnderline = CursorUtil.getColumnIndex(_cursor, "underline");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
    final int _cursorIndexOfDeclaration = CursorUtil.getColumnIndex(_cursor, "declaration");
    final int _cursorIndexOfDeclarationOld = CursorUtil.getColumnIndex(_cursor, "declarationOld");
    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndex(_cursor, "imageUrl");
    final int _cursorIndexOfMinAge = CursorUtil.getColumnIndex(_cursor, "minAge");
    final int _cursorIndexOfSort = CursorUtil.getColumnIndex(_cursor, "sort");
    final int _cursorIndexOfIsWeightItem = CursorUtil.getColumnIndex(_cursor, "isWeightItem");
    final int _cursorIndexOfMedianWeight = CursorUtil.getColumnIndex(_cursor, "medianWeight");
    final int _cursorIndexOfMedianWeightUnit = CursorUtil.getColumnIndex(_cursor, "medianWeightUnit");
    final int _cursorIndexOfIsSelfScaleItem = CursorUtil.getColumnIndex(_cursor, "isSelfScaleItem");
    final int _cursorIndexOfItemLabel = CursorUtil.getColumnIndex(_cursor, "itemLabel");
    final int _cursorIndexOfItemDisclaimer = CursorUtil.getColumnIndex(_cursor, "itemDisclaimer");
    final int _cursorIndexOfAssortmentCode = CursorUtil.getColumnIndex(_cursor, "assortmentCode");
    final int _cursorIndexOfAssortmentDisclaimer = CursorUtil.getColumnIndex(_cursor, "assortmentDisclaimer");
    final int _cursorIndexOfAssortmentLabel = CursorUtil.getColumnIndex(_cursor, "assortmentLabel");
    final int _cursorIndexOfTemperatureZone = CursorUtil.getColumnIndex(_cursor, "temperatureZone");
    final int _cursorIndexOfStoreId = CursorUtil.getColumnIndex(_cursor, "storeId");
    final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndex(_cursor, "departmentId");
    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(_cursor, "categoryId");
    final int _cursorIndexOfPricingPrice = CursorUtil.getColumnIndex(_cursor, "pricing_price");
    final int _cursorIndexOfPricingMaxQuantity = CursorUtil.getColumnIndex(_cursor, "pricing_maxQuantity");
    final int _cursorIndexOfPricingPriceOverMax = CursorUtil.getColumnIndex(_cursor, "pricing_priceOverMax");
    final int _cursorIndexOfPricingIsOnDiscount = CursorUtil.getColumnIndex(_cursor, "pricing_isOnDiscount");
    final int _cursorIndexOfPricingIsAdvertised = CursorUtil.getColumnIndex(_cursor, "pricing_isAdvertised");
    final int _cursorIndexOfPricingNormalPrice = CursorUtil.getColumnIndex(_cursor, "pricing_normalPrice");
    final int _cursorIndexOfPricingPricePerKilogram = CursorUtil.getColumnIndex(_cursor, "pricing_pricePerKilogram");
    final int _cursorIndexOfPricingPricePerUnit = CursorUtil.getColumnIndex(_cursor, "pricing_pricePerUnit");
    final int _cursorIndexOfPricingPriceChangesType = CursorUtil.getColumnIndex(_cursor, "pricing_priceChangesType");
    final int _cursorIndexOfPricingPriceChangesOn = CursorUtil.getColumnIndex(_cursor, "pricing_priceChangesOn");
    final int _cursorIndexOfPricingDeposit = CursorUtil.getColumnIndex(_cursor, "pricing_deposit");
    // An absent integer column defaults to 0 and an absent text column to null. A text column that
    // is present but NULL also gives null.
    final int _tmpId = _cursorIndexOfId == -1 ? 0 : _cursor.getInt(_cursorIndexOfId);
    final String _tmpName = _cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
    final String _tmpUnderline = _cursorIndexOfUnderline == -1 || _cursor.isNull(_cursorIndexOfUnderline) ? null : _cursor.getString(_cursorIndexOfUnderline);
    final String _tmpDescription = _cursorIndexOfDescription == -1 || _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
    final String _tmpDeclaration = _cursorIndexOfDeclaration == -1 || _cursor.isNull(_cursorIndexOfDeclaration) ? null : _cursor.getString(_cursorIndexOfDeclaration);
    final String _tmpDeclarationOld = _cursorIndexOfDeclarationOld == -1 || _cursor.isNull(_cursorIndexOfDeclarationOld) ? null : _cursor.getString(_cursorIndexOfDeclarationOld);
    final String _tmpImageUrl = _cursorIndexOfImageUrl == -1 || _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl);
    final int _tmpMinAge = _cursorIndexOfMinAge == -1 ? 0 : _cursor.getInt(_cursorIndexOfMinAge);
    final int _tmpSort = _cursorIndexOfSort == -1 ? 0 : _cursor.getInt(_cursorIndexOfSort);
    // A boolean is false when its column is absent, and otherwise true for any nonzero value: a
    // stored 1 and a stored 2 both read as true.
    final boolean _tmpIsWeightItem = _cursorIndexOfIsWeightItem != -1 && _cursor.getInt(_cursorIndexOfIsWeightItem) != 0;
    final float _tmpMedianWeight = _cursorIndexOfMedianWeight == -1 ? 0.0F : _cursor.getFloat(_cursorIndexOfMedianWeight);
    final String _tmpMedianWeightUnit = _cursorIndexOfMedianWeightUnit == -1 || _cursor.isNull(_cursorIndexOfMedianWeightUnit) ? null : _cursor.getString(_cursorIndexOfMedianWeightUnit);
    final boolean _tmpIsSelfScaleItem = _cursorIndexOfIsSelfScaleItem != -1 && _cursor.getInt(_cursorIndexOfIsSelfScaleItem) != 0;
    final String _tmpItemLabel = _cursorIndexOfItemLabel == -1 || _cursor.isNull(_cursorIndexOfItemLabel) ? null : _cursor.getString(_cursorIndexOfItemLabel);
    final String _tmpItemDisclaimer = _cursorIndexOfItemDisclaimer == -1 || _cursor.isNull(_cursorIndexOfItemDisclaimer) ? null : _cursor.getString(_cursorIndexOfItemDisclaimer);
    final int _tmpAssortmentCode = _cursorIndexOfAssortmentCode == -1 ? 0 : _cursor.getInt(_cursorIndexOfAssortmentCode);
    final String _tmpAssortmentDisclaimer = _cursorIndexOfAssortmentDisclaimer == -1 || _cursor.isNull(_cursorIndexOfAssortmentDisclaimer) ? null : _cursor.getString(_cursorIndexOfAssortmentDisclaimer);
    final String _tmpAssortmentLabel = _cursorIndexOfAssortmentLabel == -1 || _cursor.isNull(_cursorIndexOfAssortmentLabel) ? null : _cursor.getString(_cursorIndexOfAssortmentLabel);
    // An absent or NULL zone gives null. Any other text goes through stringToTemperatureZone and
    // may throw.
    final GarveVikTemperatureZone _tmpTemperatureZone = _cursorIndexOfTemperatureZone == -1 || _cursor.isNull(_cursorIndexOfTemperatureZone) ? null : stringToTemperatureZone(_cursor.getString(_cursorIndexOfTemperatureZone));
    final int _tmpStoreId = _cursorIndexOfStoreId == -1 ? 0 : _cursor.getInt(_cursorIndexOfStoreId);
    final int _tmpDepartmentId = _cursorIndexOfDepartmentId == -1 ? 0 : _cursor.getInt(_cursorIndexOfDepartmentId);
    final int _tmpCategoryId = _cursorIndexOfCategoryId == -1 ? 0 : _cursor.getInt(_cursorIndexOfCategoryId);
    final GarveVikPricing _tmpPricing;
    // The pricing is built only if at least one of its eleven columns is present and non-NULL. A
    // query selecting just id and name gives pricing null, while one that also selects a non-NULL
    // pricing_price gives a pricing whose other fields take their defaults.
    if (! ((_cursorIndexOfPricingPrice == -1 || _cursor.isNull(_cursorIndexOfPricingPrice))
        && (_cursorIndexOfPricingMaxQuantity == -1 || _cursor.isNull(_cursorIndexOfPricingMaxQuantity))
        && (_cursorIndexOfPricingPriceOverMax == -1 || _cursor.isNull(_cursorIndexOfPricingPriceOverMax))
        && (_cursorIndexOfPricingIsOnDiscount == -1 || _cursor.isNull(_cursorIndexOfPricingIsOnDiscount))
        && (_cursorIndexOfPricingIsAdvertised == -1 || _cursor.isNull(_cursorIndexOfPricingIsAdvertised))
        && (_cursorIndexOfPricingNormalPrice == -1 || _cursor.isNull(_cursorIndexOfPricingNormalPrice))
        && (_cursorIndexOfPricingPricePerKilogram == -1 || _cursor.isNull(_cursorIndexOfPricingPricePerKilogram))
        && (_cursorIndexOfPricingPricePerUnit == -1 || _cursor.isNull(_cursorIndexOfPricingPricePerUnit))
        && (_cursorIndexOfPricingPriceChangesType == -1 || _cursor.isNull(_cursorIndexOfPricingPriceChangesType))
        && (_cursorIndexOfPricingPriceChangesOn == -1 || _cursor.isNull(_cursorIndexOfPricingPriceChangesOn))
        && (_cursorIndexOfPricingDeposit == -1 || _cursor.isNull(_cursorIndexOfPricingDeposit)))) {
      // Inside the pricing, each absent column falls back on its own: 0 for numbers, false for the
      // flags and null for text.
      final double _tmpPrice = _cursorIndexOfPricingPrice == -1 ? 0.0 : _cursor.getDouble(_cursorIndexOfPricingPrice);
      final int _tmpMaxQuantity = _cursorIndexOfPricingMaxQuantity == -1 ? 0 : _cursor.getInt(_cursorIndexOfPricingMaxQuantity);
      final double _tmpPriceOverMax = _cursorIndexOfPricingPriceOverMax == -1 ? 0.0 : _cursor.getDouble(_cursorIndexOfPricingPriceOverMax);
      final boolean _tmpIsOnDiscount = _cursorIndexOfPricingIsOnDiscount != -1 && _cursor.getInt(_cursorIndexOfPricingIsOnDiscount) != 0;
      final boolean _tmpIsAdvertised = _cursorIndexOfPricingIsAdvertised != -1 && _cursor.getInt(_cursorIndexOfPricingIsAdvertised) != 0;
      final double _tmpNormalPrice = _cursorIndexOfPricingNormalPrice == -1 ? 0.0 : _cursor.getDouble(_cursorIndexOfPricingNormalPrice);
      final double _tmpPricePerKilogram = _cursorIndexOfPricingPricePerKilogram == -1 ? 0.0 : _cursor.getDouble(_cursorIndexOfPricingPricePerKilogram);
      final String _tmpPricePerUnit = _cursorIndexOfPricingPricePerUnit == -1 || _cursor.isNull(_cursorIndexOfPricingPricePerUnit) ? null : _cursor.getString(_cursorIndexOfPricingPricePerUnit);
      final String _tmpPriceChangesType = _cursorIndexOfPricingPriceChangesType == -1 || _cursor.isNull(_cursorIndexOfPricingPriceChangesType) ? null : _cursor.getString(_cursorIndexOfPricingPriceChangesType);
      final String _tmpPriceChangesOn = _cursorIndexOfPricingPriceChangesOn == -1 || _cursor.isNull(_cursorIndexOfPricingPriceChangesOn) ? null : _cursor.getString(_cursorIndexOfPricingPriceChangesOn);
      final double _tmpDeposit = _cursorIndexOfPricingDeposit == -1 ? 0.0 : _cursor.getDouble(_cursorIndexOfPricingDeposit);
      _tmpPricing = new GarveVikPricing(_tmpPrice,_tmpMaxQuantity,_tmpPriceOverMax,_tmpIsOnDiscount,_tmpIsAdvertised,_tmpNormalPrice,_tmpPricePerKilogram,_tmpPricePerUnit,_tmpPriceChangesType,_tmpPriceChangesOn,_tmpDeposit);
    } else {
      _tmpPricing = null;
    }
    // Argument order follows the GarveVikItem constructor, where pricing comes before storeId,
    // departmentId and categoryId. This differs from the column order of the table.
    return new GarveVikItem(_tmpId,_tmpName,_tmpUnderline,_tmpDescription,_tmpDeclaration,_tmpDeclarationOld,_tmpImageUrl,_tmpMinAge,_tmpSort,_tmpIsWeightItem,_tmpMedianWeight,_tmpMedianWeightUnit,_tmpIsSelfScaleItem,_tmpItemLabel,_tmpItemDisclaimer,_tmpAssortmentCode,_tmpAssortmentDisclaimer,_tmpAssortmentLabel,_tmpTemperatureZone,_tmpPricing,_tmpStoreId,_tmpDepartmentId,_tmpCategoryId);
  }

  // Lenient like __entity_GarveVikItem: a missing or NULL title or category becomes null instead
  // of an error.
  private GarveVikShoppingListSuggestion __entity_GarveVikShoppingListSuggestion(
      @NonNull final Cursor _cursor) {
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
    final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "category");
    final String _tmpTitle = _cursorIndexOfTitle == -1 || _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
    final String _tmpCategory = _cursorIndexOfCategory == -1 || _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
    return new GarveVikShoppingListSuggestion(_tmpTitle,_tmpCategory);
  }

  // Inserts the whole list inside one transaction. Either all barcodes are written, or one insert
  // throws, endTransaction runs without setTransactionSuccessful, and none are kept. An empty list
  // executes nothing. assertNotSuspendingTransaction is the library's check that this blocking
  // call is not made inside a suspending transaction.
  @Override
  void insertBarcodes(final List<GarveVikItemBarcode> codes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGarveVikItemBarcode.insert(codes);
      // Reached only after every row was inserted. Marking success before the insert would let a
      // later failure commit a partial batch.
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally, so the transaction is closed both after success and after an exception
      // from insert.
      __db.endTransaction();
    }
  }

  // Same transaction pattern as insertBarcodes, applied to search words. A constraint clash on one
  // row drops the whole list.
  @Override
  void insertSearchWords(final List<GarveVikItemSearchWord> searchWords) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGarveVikItemSearchWord.insert(searchWords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Labels use the ABORT adapter, so a duplicate that breaks a constraint rolls back every label
  // in this call.
  @Override
  void insertLabels(final List<GarveVikItemLabel> labels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGarveVikItemLabel.insert(labels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Warnings are written all together or not at all, as with the other child tables.
  @Override
  void insertWarnings(final List<GarveVikItemWarning> warnings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGarveVikItemWarning.insert(warnings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Hazard statements follow the same all-or-nothing rule within this transaction.
  @Override
  void insertHpStatements(final List<GarveVikItemHpStatement> hpStatements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGarveVikItemHpStatement.insert(hpStatements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes one store with the replace rule. The transaction makes the single insert commit on its
  // own, or join an outer transaction when one is open, as in saveStore.
  @Override
  void insertStore(final GarveVik store) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGarveVik.insert(store);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // A clashing department row is replaced rather than rejected. If two entries in one list clash,
  // the one later in the list is the one left in the table.
  @Override
  void insertDepartments(final List<GarveVikDepartment> departments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGarveVikDepartment.insert(departments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Categories use the same replace rule: the batch never fails on a clash, and the last clashing
  // entry wins.
  @Override
  void insertCategories(final List<GarveVikCategory> categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGarveVikCategory.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each item binds all 33 values before execution. If one item throws, for example from the zone
  // conversion, the whole list is rolled back.
  @Override
  void insertItems(final List<GarveVikItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGarveVikItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Nutrition rows are written with the replace rule inside one transaction, so an error in any
  // row rolls the whole list back.
  @Override
  void insertNutritionInfo(final List<GarveVikNutritionInfo> nutritionInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGarveVikNutritionInfo.insert(nutritionInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suggestions are inserted with the replace rule; the list commits as one unit.
  @Override
  void insertSuggestions(final List<GarveVikShoppingListSuggestion> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGarveVikShoppingListSuggestion.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs super.saveStore inside one transaction, so every write it makes on this database commits
  // together at the final endTransaction. If any step throws, setTransactionSuccessful is skipped,
  // all of those writes are rolled back, and the stored data stays as it was before the call.
  @Override
  public void saveStore(final StoreData data, final GarveVik store) {
    __db.beginTransaction();
    try {
      super.saveStore(data, store);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same wrapping for super.replaceSuggestions: its writes commit together or not at all. The
  // raw-typed list is passed on unchanged.
  @Override
  public void replaceSuggestions(final List list) {
    __db.beginTransaction();
    try {
      super.replaceSuggestions(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Binds storeId before entering the try, then runs the delete in its own transaction. The outer
  // finally returns the shared statement even when beginTransaction or the delete throws, so the
  // next caller can acquire it again.
  @Override
  void deleteStoreById(final int storeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStore.acquire();
    // The statement has a single placeholder, so the only index used is 1.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, storeId);
    try {
      __db.beginTransaction();
      try {
        // Deletes from GarveVik only. An id without a row deletes nothing and raises no error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteStore.release(_stmt);
    }
  }

  // Same acquire, run and release order as deleteStoreById, with nothing to bind. On an empty
  // table the delete affects no rows and still commits.
  @Override
  void deleteSuggestions() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteShoppingListSuggestions.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteShoppingListSuggestions.release(_stmt);
    }
  }

  // Wraps super.runQuery in a transaction so all of its statements run as one unit. The result is
  // returned from inside try, and the finally still runs endTransaction, which commits because
  // success was marked first.
  @Override
  public List runQuery(final DaoQuery query) {
    __db.beginTransaction();
    try {
      List _result = super.runQuery(query);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Maps every row of the caller's query through the lenient suggestion mapper, so only title and
  // category are read. A query without those columns yields suggestions with null fields rather
  // than an error.
  @Override
  public List<GarveVikShoppingListSuggestion> rawQueryStores(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // false means no copy of the cursor is requested, since it is read once from front to back;
    // null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount sizes the list up front. An empty result returns an empty list, never null.
      final List<GarveVikShoppingListSuggestion> _result = new ArrayList<GarveVikShoppingListSuggestion>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GarveVikShoppingListSuggestion _item = __entity_GarveVikShoppingListSuggestion(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed in finally, so a mapper exception, such as an unknown zone text in rawQueryItems,
      // still frees the cursor.
      _cursor.close();
    }
  }

  // Maps raw query rows through __entity_GarveVikItem, so any subset of item columns works. For
  // example, SELECT id, name FROM GarveVikItem yields items with only id and name set, with
  // pricing null and zone null.
  @Override
  public List<GarveVikItem> rawQueryItems(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<GarveVikItem> _result = new ArrayList<GarveVikItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GarveVikItem _item = __entity_GarveVikItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Reads only id, name and underline into VirtualStoreItemSummary objects. Other selected columns
  // are ignored, and missing ones give 0 or null.
  @Override
  public List<VirtualStoreItemSummary> rawQueryDepartments(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The indexes are looked up once before the loop because they are the same for every row of
      // one cursor.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfUnderline = CursorUtil.getColumnIndex(_cursor, "underline");
      final List<VirtualStoreItemSummary> _result = new ArrayList<VirtualStoreItemSummary>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VirtualStoreItemSummary _item;
        final int _tmpId;
        if (_cursorIndexOfId == -1) {
          _tmpId = 0;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUnderline;
        if (_cursorIndexOfUnderline == -1 || _cursor.isNull(_cursorIndexOfUnderline)) {
          _tmpUnderline = null;
        } else {
          _tmpUnderline = _cursor.getString(_cursorIndexOfUnderline);
        }
        _item = new VirtualStoreItemSummary(_tmpId,_tmpName,_tmpUnderline);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns a Completable that does nothing until it is subscribed. Each subscription acquires the
  // shared statement, binds storeId and sets that store's timestamp to 0 in its own transaction.
  // Unlike the Maybe and Single methods, binding happens inside call, so every subscription binds
  // afresh.
  @Override
  public Completable deleteStoreDataAsync(final int storeId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTimestamp.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, storeId);
        try {
          __db.beginTransaction();
          try {
            // An id with no matching row updates nothing, and the Completable still completes
            // normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            // Completable.fromCallable ignores the returned value; only a normal return versus an
            // exception matters.
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released in the outer finally, so a failing update does not keep the shared statement
          // locked.
          __preparedStmtOfClearTimestamp.release(_stmt);
        }
      }
    });
  }

  // Finds the item that has the given barcode by joining items to their barcode rows, and emits it
  // through a Maybe; no match completes empty. The statement is bound here once, while the query
  // runs again on each subscription.
  @Override
  public Maybe<GarveVikItem> observeStoreByName(final String barcode) {
    // The join uses the unqualified names id and itemId. This works because id exists only in
    // GarveVikItem and itemId only in GarveVikItemBarcode. A column with either name added
    // to the other table would make the SQL ambiguous.
    final String _sql = "SELECT * FROM GarveVikItem JOIN GarveVikItemBarcode ON id = itemId WHERE barcode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null barcode binds NULL, and barcode = NULL is never true in SQL, so the Maybe completes
    // empty.
    if (barcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, barcode);
    }
    return Maybe.fromCallable(new Callable<GarveVikItem>() {
      @Override
      public GarveVikItem call() throws Exception {
        // SELECT * also returns the itemId and barcode columns of the joined table. They are not
        // used, since only item columns are looked up.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These typed readers require every column and throw IllegalArgumentException when one
          // is missing. They do not fall back to defaults as __entity_GarveVikItem does.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUnderline = CursorUtil.getColumnIndexOrThrow(_cursor, "underline");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDeclaration = CursorUtil.getColumnIndexOrThrow(_cursor, "declaration");
          final int _cursorIndexOfDeclarationOld = CursorUtil.getColumnIndexOrThrow(_cursor, "declarationOld");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfMinAge = CursorUtil.getColumnIndexOrThrow(_cursor, "minAge");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfIsWeightItem = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeightItem");
          final int _cursorIndexOfMedianWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "medianWeight");
          final int _cursorIndexOfMedianWeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "medianWeightUnit");
          final int _cursorIndexOfIsSelfScaleItem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelfScaleItem");
          final int _cursorIndexOfItemLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "itemLabel");
          final int _cursorIndexOfItemDisclaimer = CursorUtil.getColumnIndexOrThrow(_cursor, "itemDisclaimer");
          final int _cursorIndexOfAssortmentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "assortmentCode");
          final int _cursorIndexOfAssortmentDisclaimer = CursorUtil.getColumnIndexOrThrow(_cursor, "assortmentDisclaimer");
          final int _cursorIndexOfAssortmentLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "assortmentLabel");
          final int _cursorIndexOfTemperatureZone = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureZone");
          final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfPricingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_price");
          final int _cursorIndexOfPricingMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_maxQuantity");
          final int _cursorIndexOfPricingPriceOverMax = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_priceOverMax");
          final int _cursorIndexOfPricingIsOnDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_isOnDiscount");
          final int _cursorIndexOfPricingIsAdvertised = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_isAdvertised");
          final int _cursorIndexOfPricingNormalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_normalPrice");
          final int _cursorIndexOfPricingPricePerKilogram = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_pricePerKilogram");
          final int _cursorIndexOfPricingPricePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_pricePerUnit");
          final int _cursorIndexOfPricingPriceChangesType = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_priceChangesType");
          final int _cursorIndexOfPricingPriceChangesOn = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_priceChangesOn");
          final int _cursorIndexOfPricingDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_deposit");
          final GarveVikItem _result;
          // Only the first row is used. If the same barcode belongs to several items, which of
          // them comes first is not fixed, because the query has no ORDER BY.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpUnderline;
            if (_cursor.isNull(_cursorIndexOfUnderline)) {
              _tmpUnderline = null;
            } else {
              _tmpUnderline = _cursor.getString(_cursorIndexOfUnderline);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpDeclaration;
            if (_cursor.isNull(_cursorIndexOfDeclaration)) {
              _tmpDeclaration = null;
            } else {
              _tmpDeclaration = _cursor.getString(_cursorIndexOfDeclaration);
            }
            final String _tmpDeclarationOld;
            if (_cursor.isNull(_cursorIndexOfDeclarationOld)) {
              _tmpDeclarationOld = null;
            } else {
              _tmpDeclarationOld = _cursor.getString(_cursorIndexOfDeclarationOld);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final int _tmpMinAge;
            _tmpMinAge = _cursor.getInt(_cursorIndexOfMinAge);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final boolean _tmpIsWeightItem;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsWeightItem);
            _tmpIsWeightItem = _tmp != 0;
            final float _tmpMedianWeight;
            _tmpMedianWeight = _cursor.getFloat(_cursorIndexOfMedianWeight);
            final String _tmpMedianWeightUnit;
            if (_cursor.isNull(_cursorIndexOfMedianWeightUnit)) {
              _tmpMedianWeightUnit = null;
            } else {
              _tmpMedianWeightUnit = _cursor.getString(_cursorIndexOfMedianWeightUnit);
            }
            final boolean _tmpIsSelfScaleItem;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelfScaleItem);
            _tmpIsSelfScaleItem = _tmp_1 != 0;
            final String _tmpItemLabel;
            if (_cursor.isNull(_cursorIndexOfItemLabel)) {
              _tmpItemLabel = null;
            } else {
              _tmpItemLabel = _cursor.getString(_cursorIndexOfItemLabel);
            }
            final String _tmpItemDisclaimer;
            if (_cursor.isNull(_cursorIndexOfItemDisclaimer)) {
              _tmpItemDisclaimer = null;
            } else {
              _tmpItemDisclaimer = _cursor.getString(_cursorIndexOfItemDisclaimer);
            }
            final int _tmpAssortmentCode;
            _tmpAssortmentCode = _cursor.getInt(_cursorIndexOfAssortmentCode);
            final String _tmpAssortmentDisclaimer;
            if (_cursor.isNull(_cursorIndexOfAssortmentDisclaimer)) {
              _tmpAssortmentDisclaimer = null;
            } else {
              _tmpAssortmentDisclaimer = _cursor.getString(_cursorIndexOfAssortmentDisclaimer);
            }
            final String _tmpAssortmentLabel;
            if (_cursor.isNull(_cursorIndexOfAssortmentLabel)) {
              _tmpAssortmentLabel = null;
            } else {
              _tmpAssortmentLabel = _cursor.getString(_cursorIndexOfAssortmentLabel);
            }
            final GarveVikTemperatureZone _tmpTemperatureZone;
            if (_cursor.isNull(_cursorIndexOfTemperatureZone)) {
              _tmpTemperatureZone = null;
            } else {
              _tmpTemperatureZone = stringToTemperatureZone(_cursor.getString(_cursorIndexOfTemperatureZone));
            }
            final int _tmpStoreId;
            _tmpStoreId = _cursor.getInt(_cursorIndexOfStoreId);
            final int _tmpDepartmentId;
            _tmpDepartmentId = _cursor.getInt(_cursorIndexOfDepartmentId);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final GarveVikPricing _tmpPricing;
            // Every pricing column is known to exist here, so the test reduces to this: the
            // pricing is null only when all eleven columns are NULL.
            if (! (_cursor.isNull(_cursorIndexOfPricingPrice) && _cursor.isNull(_cursorIndexOfPricingMaxQuantity) && _cursor.isNull(_cursorIndexOfPricingPriceOverMax) && _cursor.isNull(_cursorIndexOfPricingIsOnDiscount) && _cursor.isNull(_cursorIndexOfPricingIsAdvertised) && _cursor.isNull(_cursorIndexOfPricingNormalPrice) && _cursor.isNull(_cursorIndexOfPricingPricePerKilogram) && _cursor.isNull(_cursorIndexOfPricingPricePerUnit) && _cursor.isNull(_cursorIndexOfPricingPriceChangesType) && _cursor.isNull(_cursorIndexOfPricingPriceChangesOn) && _cursor.isNull(_cursorIndexOfPricingDeposit))) {
              final double _tmpPrice;
              _tmpPrice = _cursor.getDouble(_cursorIndexOfPricingPrice);
              final int _tmpMaxQuantity;
              _tmpMaxQuantity = _cursor.getInt(_cursorIndexOfPricingMaxQuantity);
              final double _tmpPriceOverMax;
              _tmpPriceOverMax = _cursor.getDouble(_cursorIndexOfPricingPriceOverMax);
              final boolean _tmpIsOnDiscount;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfPricingIsOnDiscount);
              _tmpIsOnDiscount = _tmp_3 != 0;
              final boolean _tmpIsAdvertised;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfPricingIsAdvertised);
              _tmpIsAdvertised = _tmp_4 != 0;
              final double _tmpNormalPrice;
              _tmpNormalPrice = _cursor.getDouble(_cursorIndexOfPricingNormalPrice);
              final double _tmpPricePerKilogram;
              _tmpPricePerKilogram = _cursor.getDouble(_cursorIndexOfPricingPricePerKilogram);
              final String _tmpPricePerUnit;
              if (_cursor.isNull(_cursorIndexOfPricingPricePerUnit)) {
                _tmpPricePerUnit = null;
              } else {
                _tmpPricePerUnit = _cursor.getString(_cursorIndexOfPricingPricePerUnit);
              }
              final String _tmpPriceChangesType;
              if (_cursor.isNull(_cursorIndexOfPricingPriceChangesType)) {
                _tmpPriceChangesType = null;
              } else {
                _tmpPriceChangesType = _cursor.getString(_cursorIndexOfPricingPriceChangesType);
              }
              final String _tmpPriceChangesOn;
              if (_cursor.isNull(_cursorIndexOfPricingPriceChangesOn)) {
                _tmpPriceChangesOn = null;
              } else {
                _tmpPriceChangesOn = _cursor.getString(_cursorIndexOfPricingPriceChangesOn);
              }
              final double _tmpDeposit;
              _tmpDeposit = _cursor.getDouble(_cursorIndexOfPricingDeposit);
              _tmpPricing = new GarveVikPricing(_tmpPrice,_tmpMaxQuantity,_tmpPriceOverMax,_tmpIsOnDiscount,_tmpIsAdvertised,_tmpNormalPrice,_tmpPricePerKilogram,_tmpPricePerUnit,_tmpPriceChangesType,_tmpPriceChangesOn,_tmpDeposit);
            } else {
              _tmpPricing = null;
            }
            _result = new GarveVikItem(_tmpId,_tmpName,_tmpUnderline,_tmpDescription,_tmpDeclaration,_tmpDeclarationOld,_tmpImageUrl,_tmpMinAge,_tmpSort,_tmpIsWeightItem,_tmpMedianWeight,_tmpMedianWeightUnit,_tmpIsSelfScaleItem,_tmpItemLabel,_tmpItemDisclaimer,_tmpAssortmentCode,_tmpAssortmentDisclaimer,_tmpAssortmentLabel,_tmpTemperatureZone,_tmpPricing,_tmpStoreId,_tmpDepartmentId,_tmpCategoryId);
          } else {
            // Returning null from the callable makes Maybe.fromCallable complete without a value
            // instead of failing.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back to the pool only when this callable is garbage-collected.
      // Until then it stays bound, so the Maybe can be subscribed again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads one category by id and emits it through a Maybe; an id without a row completes empty.
  // The column lookups throw if the result lacks any of the six columns.
  @Override
  public Maybe<GarveVikCategory> observeStoreById(final int categoryId) {
    final String _sql = "SELECT * FROM GarveVikCategory WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    return Maybe.fromCallable(new Callable<GarveVikCategory>() {
      @Override
      public GarveVikCategory call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentId");
          final GarveVikCategory _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final boolean _tmpIsHidden;
            final int _tmp;
            // hidden is read back as nonzero means true, the inverse of how the category adapter
            // writes it.
            _tmp = _cursor.getInt(_cursorIndexOfHidden);
            _tmpIsHidden = _tmp != 0;
            final int _tmpStoreId;
            _tmpStoreId = _cursor.getInt(_cursorIndexOfStoreId);
            final int _tmpDepartmentId;
            _tmpDepartmentId = _cursor.getInt(_cursorIndexOfDepartmentId);
            _result = new GarveVikCategory(_tmpId,_tmpName,_tmpSort,_tmpIsHidden,_tmpStoreId,_tmpDepartmentId);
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

  // Reads one item by its id with the strict reader used in observeStoreByName, but without a
  // join. No row gives an empty Maybe, and an unknown zone text ends it with an error.
  @Override
  public Maybe<GarveVikItem> observeStoreByDay(final long itemId) {
    final String _sql = "SELECT * FROM GarveVikItem WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    return Maybe.fromCallable(new Callable<GarveVikItem>() {
      @Override
      public GarveVikItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUnderline = CursorUtil.getColumnIndexOrThrow(_cursor, "underline");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDeclaration = CursorUtil.getColumnIndexOrThrow(_cursor, "declaration");
          final int _cursorIndexOfDeclarationOld = CursorUtil.getColumnIndexOrThrow(_cursor, "declarationOld");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfMinAge = CursorUtil.getColumnIndexOrThrow(_cursor, "minAge");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfIsWeightItem = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeightItem");
          final int _cursorIndexOfMedianWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "medianWeight");
          final int _cursorIndexOfMedianWeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "medianWeightUnit");
          final int _cursorIndexOfIsSelfScaleItem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelfScaleItem");
          final int _cursorIndexOfItemLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "itemLabel");
          final int _cursorIndexOfItemDisclaimer = CursorUtil.getColumnIndexOrThrow(_cursor, "itemDisclaimer");
          final int _cursorIndexOfAssortmentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "assortmentCode");
          final int _cursorIndexOfAssortmentDisclaimer = CursorUtil.getColumnIndexOrThrow(_cursor, "assortmentDisclaimer");
          final int _cursorIndexOfAssortmentLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "assortmentLabel");
          final int _cursorIndexOfTemperatureZone = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureZone");
          final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfPricingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_price");
          final int _cursorIndexOfPricingMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_maxQuantity");
          final int _cursorIndexOfPricingPriceOverMax = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_priceOverMax");
          final int _cursorIndexOfPricingIsOnDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_isOnDiscount");
          final int _cursorIndexOfPricingIsAdvertised = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_isAdvertised");
          final int _cursorIndexOfPricingNormalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_normalPrice");
          final int _cursorIndexOfPricingPricePerKilogram = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_pricePerKilogram");
          final int _cursorIndexOfPricingPricePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_pricePerUnit");
          final int _cursorIndexOfPricingPriceChangesType = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_priceChangesType");
          final int _cursorIndexOfPricingPriceChangesOn = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_priceChangesOn");
          final int _cursorIndexOfPricingDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_deposit");
          final GarveVikItem _result;
          // id is compared for equality, and only the first row is read if several match.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpUnderline;
            if (_cursor.isNull(_cursorIndexOfUnderline)) {
              _tmpUnderline = null;
            } else {
              _tmpUnderline = _cursor.getString(_cursorIndexOfUnderline);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpDeclaration;
            if (_cursor.isNull(_cursorIndexOfDeclaration)) {
              _tmpDeclaration = null;
            } else {
              _tmpDeclaration = _cursor.getString(_cursorIndexOfDeclaration);
            }
            final String _tmpDeclarationOld;
            if (_cursor.isNull(_cursorIndexOfDeclarationOld)) {
              _tmpDeclarationOld = null;
            } else {
              _tmpDeclarationOld = _cursor.getString(_cursorIndexOfDeclarationOld);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final int _tmpMinAge;
            _tmpMinAge = _cursor.getInt(_cursorIndexOfMinAge);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final boolean _tmpIsWeightItem;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsWeightItem);
            _tmpIsWeightItem = _tmp != 0;
            final float _tmpMedianWeight;
            _tmpMedianWeight = _cursor.getFloat(_cursorIndexOfMedianWeight);
            final String _tmpMedianWeightUnit;
            if (_cursor.isNull(_cursorIndexOfMedianWeightUnit)) {
              _tmpMedianWeightUnit = null;
            } else {
              _tmpMedianWeightUnit = _cursor.getString(_cursorIndexOfMedianWeightUnit);
            }
            final boolean _tmpIsSelfScaleItem;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelfScaleItem);
            _tmpIsSelfScaleItem = _tmp_1 != 0;
            final String _tmpItemLabel;
            if (_cursor.isNull(_cursorIndexOfItemLabel)) {
              _tmpItemLabel = null;
            } else {
              _tmpItemLabel = _cursor.getString(_cursorIndexOfItemLabel);
            }
            final String _tmpItemDisclaimer;
            if (_cursor.isNull(_cursorIndexOfItemDisclaimer)) {
              _tmpItemDisclaimer = null;
            } else {
              _tmpItemDisclaimer = _cursor.getString(_cursorIndexOfItemDisclaimer);
            }
            final int _tmpAssortmentCode;
            _tmpAssortmentCode = _cursor.getInt(_cursorIndexOfAssortmentCode);
            final String _tmpAssortmentDisclaimer;
            if (_cursor.isNull(_cursorIndexOfAssortmentDisclaimer)) {
              _tmpAssortmentDisclaimer = null;
            } else {
              _tmpAssortmentDisclaimer = _cursor.getString(_cursorIndexOfAssortmentDisclaimer);
            }
            final String _tmpAssortmentLabel;
            if (_cursor.isNull(_cursorIndexOfAssortmentLabel)) {
              _tmpAssortmentLabel = null;
            } else {
              _tmpAssortmentLabel = _cursor.getString(_cursorIndexOfAssortmentLabel);
            }
            final GarveVikTemperatureZone _tmpTemperatureZone;
            if (_cursor.isNull(_cursorIndexOfTemperatureZone)) {
              _tmpTemperatureZone = null;
            } else {
              _tmpTemperatureZone = stringToTemperatureZone(_cursor.getString(_cursorIndexOfTemperatureZone));
            }
            final int _tmpStoreId;
            _tmpStoreId = _cursor.getInt(_cursorIndexOfStoreId);
            final int _tmpDepartmentId;
            _tmpDepartmentId = _cursor.getInt(_cursorIndexOfDepartmentId);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final GarveVikPricing _tmpPricing;
            // Same all-NULL rule for the embedded pricing as in the other strict item readers.
            if (! (_cursor.isNull(_cursorIndexOfPricingPrice) && _cursor.isNull(_cursorIndexOfPricingMaxQuantity) && _cursor.isNull(_cursorIndexOfPricingPriceOverMax) && _cursor.isNull(_cursorIndexOfPricingIsOnDiscount) && _cursor.isNull(_cursorIndexOfPricingIsAdvertised) && _cursor.isNull(_cursorIndexOfPricingNormalPrice) && _cursor.isNull(_cursorIndexOfPricingPricePerKilogram) && _cursor.isNull(_cursorIndexOfPricingPricePerUnit) && _cursor.isNull(_cursorIndexOfPricingPriceChangesType) && _cursor.isNull(_cursorIndexOfPricingPriceChangesOn) && _cursor.isNull(_cursorIndexOfPricingDeposit))) {
              final double _tmpPrice;
              _tmpPrice = _cursor.getDouble(_cursorIndexOfPricingPrice);
              final int _tmpMaxQuantity;
              _tmpMaxQuantity = _cursor.getInt(_cursorIndexOfPricingMaxQuantity);
              final double _tmpPriceOverMax;
              _tmpPriceOverMax = _cursor.getDouble(_cursorIndexOfPricingPriceOverMax);
              final boolean _tmpIsOnDiscount;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfPricingIsOnDiscount);
              _tmpIsOnDiscount = _tmp_3 != 0;
              final boolean _tmpIsAdvertised;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfPricingIsAdvertised);
              _tmpIsAdvertised = _tmp_4 != 0;
              final double _tmpNormalPrice;
              _tmpNormalPrice = _cursor.getDouble(_cursorIndexOfPricingNormalPrice);
              final double _tmpPricePerKilogram;
              _tmpPricePerKilogram = _cursor.getDouble(_cursorIndexOfPricingPricePerKilogram);
              final String _tmpPricePerUnit;
              if (_cursor.isNull(_cursorIndexOfPricingPricePerUnit)) {
                _tmpPricePerUnit = null;
              } else {
                _tmpPricePerUnit = _cursor.getString(_cursorIndexOfPricingPricePerUnit);
              }
              final String _tmpPriceChangesType;
              if (_cursor.isNull(_cursorIndexOfPricingPriceChangesType)) {
                _tmpPriceChangesType = null;
              } else {
                _tmpPriceChangesType = _cursor.getString(_cursorIndexOfPricingPriceChangesType);
              }
              final String _tmpPriceChangesOn;
              if (_cursor.isNull(_cursorIndexOfPricingPriceChangesOn)) {
                _tmpPriceChangesOn = null;
              } else {
                _tmpPriceChangesOn = _cursor.getString(_cursorIndexOfPricingPriceChangesOn);
              }
              final double _tmpDeposit;
              _tmpDeposit = _cursor.getDouble(_cursorIndexOfPricingDeposit);
              _tmpPricing = new GarveVikPricing(_tmpPrice,_tmpMaxQuantity,_tmpPriceOverMax,_tmpIsOnDiscount,_tmpIsAdvertised,_tmpNormalPrice,_tmpPricePerKilogram,_tmpPricePerUnit,_tmpPriceChangesType,_tmpPriceChangesOn,_tmpDeposit);
            } else {
              _tmpPricing = null;
            }
            _result = new GarveVikItem(_tmpId,_tmpName,_tmpUnderline,_tmpDescription,_tmpDeclaration,_tmpDeclarationOld,_tmpImageUrl,_tmpMinAge,_tmpSort,_tmpIsWeightItem,_tmpMedianWeight,_tmpMedianWeightUnit,_tmpIsSelfScaleItem,_tmpItemLabel,_tmpItemDisclaimer,_tmpAssortmentCode,_tmpAssortmentDisclaimer,_tmpAssortmentLabel,_tmpTemperatureZone,_tmpPricing,_tmpStoreId,_tmpDepartmentId,_tmpCategoryId);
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

  // Returns, through a Single, the distinct labels of every item whose departmentId matches;
  // nothing is deleted. The subquery picks the item ids and the outer query reads their labels.
  // Two items labelled with the same text produce that text once, and an unknown department gives
  // an empty list.
  @Override
  public Single<List<String>> deleteItemsByStoreAsync(final int departmentId) {
    final String _sql = "SELECT DISTINCT label FROM GarveVikItemLabel WHERE itemId IN (SELECT id FROM GarveVikItem WHERE departmentId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, departmentId);
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Labels are read from column 0, the only selected column. NULL labels are kept as null
          // entries.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          // The callable never returns null, so the Single emits a list, possibly an empty one.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement returns to the pool only when this callable is collected, which keeps it
      // bound for any later subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the labels of one item through a Single, without DISTINCT, so each stored row for that
  // item appears once per row; nothing is deleted.
  @Override
  public Single<List<String>> deleteItemsByDepartmentAsync(final int itemId) {
    final String _sql = "SELECT label FROM GarveVikItemLabel WHERE itemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // A NULL label becomes a null element rather than being dropped.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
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

  // Loads one store with its departments and each department's categories inside a transaction, so
  // the nested queries all read the same state. Makes two passes over the store cursor: it first
  // collects store ids and fills the departments for all of them, then rewinds and builds the
  // result.
  @Override
  GarveVikWithDepartments getStoreWithDepartments(final int id) {
    final String _sql = "SELECT * FROM GarveVik WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // true here, unlike the single-pass reads, because this cursor is walked twice: once for
      // keys and once for the result.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfLastSynchedDayOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSynchedDayOfYear");
        final LongSparseArray<ArrayList<GarveVikDepartmentWithCategories>> _collectionDepartments = new LongSparseArray<ArrayList<GarveVikDepartmentWithCategories>>();
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          // The guard keeps one list per key, even if the same key shows up on several rows.
          if (!_collectionDepartments.containsKey(_tmpKey)) {
            _collectionDepartments.put(_tmpKey, new ArrayList<GarveVikDepartmentWithCategories>());
          }
        }
        // Resets the cursor after the key pass; moveToFirst below then reads the first row again.
        _cursor.moveToPosition(-1);
        // Must run before the result is built, because the result takes the filled list out of the
        // map.
        fillDepartmentsByStore(_collectionDepartments);
        final GarveVikWithDepartments _result;
        if(_cursor.moveToFirst()) {
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          // Every collected id was seeded with an empty list, so a store without departments gets
          // an empty list, not null.
          final ArrayList<GarveVikDepartmentWithCategories> _tmpDepartmentsCollection = _collectionDepartments.get(_cursor.getLong(_cursorIndexOfId));
          _result = new GarveVikWithDepartments(_tmpId,_tmpTimestamp,_tmpName,_tmpDepartmentsCollection);
          // lastSynchedDayOfYear is not a constructor argument of GarveVikWithDepartments, so
          // it is set after construction. Moving this line before the constructor call is not
          // possible.
          _result.setLastSynchedDayOfYear(_cursor.getInt(_cursorIndexOfLastSynchedDayOfYear));
        } else {
          // If no store has this id, the method returns null and the read-only transaction still
          // ends successfully.
          _result = null;
        }
        // Success is marked after all reads. Nothing is written, so the commit only closes the
        // transaction.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The cursor and the statement are freed before endTransaction runs in the outer finally.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Loads one item with its store, department, category and five child lists inside a transaction.
  // In the first pass, each row registers its foreign keys with null values and seeds empty lists
  // under its item id. Next, eight fill calls each run one IN query. Finally, the first row is
  // read and combined with the maps.
  @Override
  public GarveVikItemWithDetails getItemWithDetails(final int itemId) {
    final String _sql = "SELECT * FROM GarveVikItem WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfUnderline = CursorUtil.getColumnIndexOrThrow(_cursor, "underline");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfDeclaration = CursorUtil.getColumnIndexOrThrow(_cursor, "declaration");
        final int _cursorIndexOfDeclarationOld = CursorUtil.getColumnIndexOrThrow(_cursor, "declarationOld");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
        final int _cursorIndexOfMinAge = CursorUtil.getColumnIndexOrThrow(_cursor, "minAge");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
        final int _cursorIndexOfIsWeightItem = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeightItem");
        final int _cursorIndexOfMedianWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "medianWeight");
        final int _cursorIndexOfMedianWeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "medianWeightUnit");
        final int _cursorIndexOfIsSelfScaleItem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelfScaleItem");
        final int _cursorIndexOfItemLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "itemLabel");
        final int _cursorIndexOfItemDisclaimer = CursorUtil.getColumnIndexOrThrow(_cursor, "itemDisclaimer");
        final int _cursorIndexOfAssortmentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "assortmentCode");
        final int _cursorIndexOfAssortmentDisclaimer = CursorUtil.getColumnIndexOrThrow(_cursor, "assortmentDisclaimer");
        final int _cursorIndexOfAssortmentLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "assortmentLabel");
        final int _cursorIndexOfTemperatureZone = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureZone");
        final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
        final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentId");
        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
        final int _cursorIndexOfPricingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_price");
        final int _cursorIndexOfPricingMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_maxQuantity");
        final int _cursorIndexOfPricingPriceOverMax = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_priceOverMax");
        final int _cursorIndexOfPricingIsOnDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_isOnDiscount");
        final int _cursorIndexOfPricingIsAdvertised = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_isAdvertised");
        final int _cursorIndexOfPricingNormalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_normalPrice");
        final int _cursorIndexOfPricingPricePerKilogram = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_pricePerKilogram");
        final int _cursorIndexOfPricingPricePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_pricePerUnit");
        final int _cursorIndexOfPricingPriceChangesType = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_priceChangesType");
        final int _cursorIndexOfPricingPriceChangesOn = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_priceChangesOn");
        final int _cursorIndexOfPricingDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_deposit");
        // Three single-value maps for the to-one relations, and five list maps keyed by item id
        // for the to-many ones.
        final LongSparseArray<GarveVik> _collectionStore = new LongSparseArray<GarveVik>();
        final LongSparseArray<GarveVikDepartment> _collectionDepartment = new LongSparseArray<GarveVikDepartment>();
        final LongSparseArray<GarveVikCategory> _collectionCategory = new LongSparseArray<GarveVikCategory>();
        final LongSparseArray<ArrayList<String>> _collectionLabels = new LongSparseArray<ArrayList<String>>();
        final LongSparseArray<ArrayList<String>> _collectionWarnings = new LongSparseArray<ArrayList<String>>();
        final LongSparseArray<ArrayList<String>> _collectionHpStatements = new LongSparseArray<ArrayList<String>>();
        final LongSparseArray<ArrayList<String>> _collectionBarcodes = new LongSparseArray<ArrayList<String>>();
        final LongSparseArray<ArrayList<GarveVikNutritionInfo>> _collectionNutritionInfo = new LongSparseArray<ArrayList<GarveVikNutritionInfo>>();
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfStoreId);
          // put with null only registers the key. If GarveVik has no row with this id, the
          // value stays null and the item's store is null. Department and category behave the same
          // way.
          _collectionStore.put(_tmpKey, null);
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfDepartmentId);
          _collectionDepartment.put(_tmpKey_1, null);
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfCategoryId);
          _collectionCategory.put(_tmpKey_2, null);
          final long _tmpKey_3;
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          // Seeding an empty list first means an item without labels ends with an empty list,
          // because fillLabels only appends to lists it finds.
          if (!_collectionLabels.containsKey(_tmpKey_3)) {
            _collectionLabels.put(_tmpKey_3, new ArrayList<String>());
          }
          final long _tmpKey_4;
          _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
          if (!_collectionWarnings.containsKey(_tmpKey_4)) {
            _collectionWarnings.put(_tmpKey_4, new ArrayList<String>());
          }
          final long _tmpKey_5;
          _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
          if (!_collectionHpStatements.containsKey(_tmpKey_5)) {
            _collectionHpStatements.put(_tmpKey_5, new ArrayList<String>());
          }
          final long _tmpKey_6;
          _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
          if (!_collectionBarcodes.containsKey(_tmpKey_6)) {
            _collectionBarcodes.put(_tmpKey_6, new ArrayList<String>());
          }
          final long _tmpKey_7;
          _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
          if (!_collectionNutritionInfo.containsKey(_tmpKey_7)) {
            _collectionNutritionInfo.put(_tmpKey_7, new ArrayList<GarveVikNutritionInfo>());
          }
        }
        // Rewinds after the key pass so that moveToFirst below starts the result pass.
        _cursor.moveToPosition(-1);
        // The fills do not depend on each other, so their order does not change the result. Each
        // one issues its own query against the keys collected above.
        fillStores(_collectionStore);
        fillDepartmentsById(_collectionDepartment);
        fillCategoriesById(_collectionCategory);
        fillLabels(_collectionLabels);
        fillWarnings(_collectionWarnings);
        fillHpStatements(_collectionHpStatements);
        fillBarcodes(_collectionBarcodes);
        fillNutritionInfo(_collectionNutritionInfo);
        final GarveVikItemWithDetails _result;
        if(_cursor.moveToFirst()) {
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpUnderline;
          if (_cursor.isNull(_cursorIndexOfUnderline)) {
            _tmpUnderline = null;
          } else {
            _tmpUnderline = _cursor.getString(_cursorIndexOfUnderline);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpDeclaration;
          if (_cursor.isNull(_cursorIndexOfDeclaration)) {
            _tmpDeclaration = null;
          } else {
            _tmpDeclaration = _cursor.getString(_cursorIndexOfDeclaration);
          }
          final String _tmpDeclarationOld;
          if (_cursor.isNull(_cursorIndexOfDeclarationOld)) {
            _tmpDeclarationOld = null;
          } else {
            _tmpDeclarationOld = _cursor.getString(_cursorIndexOfDeclarationOld);
          }
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final int _tmpMinAge;
          _tmpMinAge = _cursor.getInt(_cursorIndexOfMinAge);
          final int _tmpSort;
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
          final boolean _tmpIsWeightItem;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsWeightItem);
          _tmpIsWeightItem = _tmp != 0;
          final float _tmpMedianWeight;
          _tmpMedianWeight = _cursor.getFloat(_cursorIndexOfMedianWeight);
          final String _tmpMedianWeightUnit;
          if (_cursor.isNull(_cursorIndexOfMedianWeightUnit)) {
            _tmpMedianWeightUnit = null;
          } else {
            _tmpMedianWeightUnit = _cursor.getString(_cursorIndexOfMedianWeightUnit);
          }
          final boolean _tmpIsSelfScaleItem;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelfScaleItem);
          _tmpIsSelfScaleItem = _tmp_1 != 0;
          final String _tmpItemLabel;
          if (_cursor.isNull(_cursorIndexOfItemLabel)) {
            _tmpItemLabel = null;
          } else {
            _tmpItemLabel = _cursor.getString(_cursorIndexOfItemLabel);
          }
          final String _tmpItemDisclaimer;
          if (_cursor.isNull(_cursorIndexOfItemDisclaimer)) {
            _tmpItemDisclaimer = null;
          } else {
            _tmpItemDisclaimer = _cursor.getString(_cursorIndexOfItemDisclaimer);
          }
          final int _tmpAssortmentCode;
          _tmpAssortmentCode = _cursor.getInt(_cursorIndexOfAssortmentCode);
          final String _tmpAssortmentDisclaimer;
          if (_cursor.isNull(_cursorIndexOfAssortmentDisclaimer)) {
            _tmpAssortmentDisclaimer = null;
          } else {
            _tmpAssortmentDisclaimer = _cursor.getString(_cursorIndexOfAssortmentDisclaimer);
          }
          final String _tmpAssortmentLabel;
          if (_cursor.isNull(_cursorIndexOfAssortmentLabel)) {
            _tmpAssortmentLabel = null;
          } else {
            _tmpAssortmentLabel = _cursor.getString(_cursorIndexOfAssortmentLabel);
          }
          final GarveVikTemperatureZone _tmpTemperatureZone;
          if (_cursor.isNull(_cursorIndexOfTemperatureZone)) {
            _tmpTemperatureZone = null;
          } else {
            _tmpTemperatureZone = stringToTemperatureZone(_cursor.getString(_cursorIndexOfTemperatureZone));
          }
          final int _tmpStoreId;
          _tmpStoreId = _cursor.getInt(_cursorIndexOfStoreId);
          final int _tmpDepartmentId;
          _tmpDepartmentId = _cursor.getInt(_cursorIndexOfDepartmentId);
          final int _tmpCategoryId;
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
          final GarveVikPricing _tmpPricing;
          if (! (_cursor.isNull(_cursorIndexOfPricingPrice) && _cursor.isNull(_cursorIndexOfPricingMaxQuantity) && _cursor.isNull(_cursorIndexOfPricingPriceOverMax) && _cursor.isNull(_cursorIndexOfPricingIsOnDiscount) && _cursor.isNull(_cursorIndexOfPricingIsAdvertised) && _cursor.isNull(_cursorIndexOfPricingNormalPrice) && _cursor.isNull(_cursorIndexOfPricingPricePerKilogram) && _cursor.isNull(_cursorIndexOfPricingPricePerUnit) && _cursor.isNull(_cursorIndexOfPricingPriceChangesType) && _cursor.isNull(_cursorIndexOfPricingPriceChangesOn) && _cursor.isNull(_cursorIndexOfPricingDeposit))) {
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPricingPrice);
            final int _tmpMaxQuantity;
            _tmpMaxQuantity = _cursor.getInt(_cursorIndexOfPricingMaxQuantity);
            final double _tmpPriceOverMax;
            _tmpPriceOverMax = _cursor.getDouble(_cursorIndexOfPricingPriceOverMax);
            final boolean _tmpIsOnDiscount;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPricingIsOnDiscount);
            _tmpIsOnDiscount = _tmp_3 != 0;
            final boolean _tmpIsAdvertised;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPricingIsAdvertised);
            _tmpIsAdvertised = _tmp_4 != 0;
            final double _tmpNormalPrice;
            _tmpNormalPrice = _cursor.getDouble(_cursorIndexOfPricingNormalPrice);
            final double _tmpPricePerKilogram;
            _tmpPricePerKilogram = _cursor.getDouble(_cursorIndexOfPricingPricePerKilogram);
            final String _tmpPricePerUnit;
            if (_cursor.isNull(_cursorIndexOfPricingPricePerUnit)) {
              _tmpPricePerUnit = null;
            } else {
              _tmpPricePerUnit = _cursor.getString(_cursorIndexOfPricingPricePerUnit);
            }
            final String _tmpPriceChangesType;
            if (_cursor.isNull(_cursorIndexOfPricingPriceChangesType)) {
              _tmpPriceChangesType = null;
            } else {
              _tmpPriceChangesType = _cursor.getString(_cursorIndexOfPricingPriceChangesType);
            }
            final String _tmpPriceChangesOn;
            if (_cursor.isNull(_cursorIndexOfPricingPriceChangesOn)) {
              _tmpPriceChangesOn = null;
            } else {
              _tmpPriceChangesOn = _cursor.getString(_cursorIndexOfPricingPriceChangesOn);
            }
            final double _tmpDeposit;
            _tmpDeposit = _cursor.getDouble(_cursorIndexOfPricingDeposit);
            _tmpPricing = new GarveVikPricing(_tmpPrice,_tmpMaxQuantity,_tmpPriceOverMax,_tmpIsOnDiscount,_tmpIsAdvertised,_tmpNormalPrice,_tmpPricePerKilogram,_tmpPricePerUnit,_tmpPriceChangesType,_tmpPriceChangesOn,_tmpDeposit);
          } else {
            _tmpPricing = null;
          }
          final GarveVik _tmpStoreCollection = _collectionStore.get(_cursor.getLong(_cursorIndexOfStoreId));
          final GarveVikDepartment _tmpDepartmentCollection = _collectionDepartment.get(_cursor.getLong(_cursorIndexOfDepartmentId));
          final GarveVikCategory _tmpCategoryCollection = _collectionCategory.get(_cursor.getLong(_cursorIndexOfCategoryId));
          // The five lists are never null here, because each was seeded for this item id before
          // filling.
          final ArrayList<String> _tmpLabelsCollection = _collectionLabels.get(_cursor.getLong(_cursorIndexOfId));
          final ArrayList<String> _tmpWarningsCollection = _collectionWarnings.get(_cursor.getLong(_cursorIndexOfId));
          final ArrayList<String> _tmpHpStatementsCollection = _collectionHpStatements.get(_cursor.getLong(_cursorIndexOfId));
          final ArrayList<String> _tmpBarcodesCollection = _collectionBarcodes.get(_cursor.getLong(_cursorIndexOfId));
          final ArrayList<GarveVikNutritionInfo> _tmpNutritionInfoCollection = _collectionNutritionInfo.get(_cursor.getLong(_cursorIndexOfId));
          // The constructor takes the 23 item fields followed by the eight relations. Argument
          // order must match the constructor of GarveVikItemWithDetails exactly.
          _result = new GarveVikItemWithDetails(_tmpId,_tmpName,_tmpUnderline,_tmpDescription,_tmpDeclaration,_tmpDeclarationOld,_tmpImageUrl,_tmpMinAge,_tmpSort,_tmpIsWeightItem,_tmpMedianWeight,_tmpMedianWeightUnit,_tmpIsSelfScaleItem,_tmpItemLabel,_tmpItemDisclaimer,_tmpAssortmentCode,_tmpAssortmentDisclaimer,_tmpAssortmentLabel,_tmpTemperatureZone,_tmpPricing,_tmpStoreId,_tmpDepartmentId,_tmpCategoryId,_tmpStoreCollection,_tmpDepartmentCollection,_tmpCategoryCollection,_tmpLabelsCollection,_tmpWarningsCollection,_tmpHpStatementsCollection,_tmpBarcodesCollection,_tmpNutritionInfoCollection);
        } else {
          // An id with no item row returns null, while the transaction still ends successfully.
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Builds SELECT ... IN (?,...,?) with one placeholder per array element and binds the ids in
  // order. For [4, 9, 4] that is IN (?,?,?) bound to 4, 9 and 4, and the item with id 4 is
  // returned once, since IN tests membership. The result order is not tied to the array, because
  // there is no ORDER BY.
  @Override
  public List<GarveVikItem> getItemsByIds(final int[] itemIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM GarveVikItem WHERE id IN (");
    // A null array still gets one placeholder, bound to NULL below. id IN (NULL) matches no row,
    // so the result is an empty list. An empty array gives IN (), which SQLite accepts and
    // evaluates as false, again giving an empty list.
    final int _inputSize = (itemIds == null) ? 1 : itemIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    if (itemIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      int _item = 1;
      // Placeholders are numbered from 1, in the same order as the array.
      for (int _value : itemIds) {
        _statement.bindLong(_item, _value);
        _item++;
      }
    }
    // The check comes after the statement is built but before any query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUnderline = CursorUtil.getColumnIndexOrThrow(_cursor, "underline");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDeclaration = CursorUtil.getColumnIndexOrThrow(_cursor, "declaration");
      final int _cursorIndexOfDeclarationOld = CursorUtil.getColumnIndexOrThrow(_cursor, "declarationOld");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfMinAge = CursorUtil.getColumnIndexOrThrow(_cursor, "minAge");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfIsWeightItem = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeightItem");
      final int _cursorIndexOfMedianWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "medianWeight");
      final int _cursorIndexOfMedianWeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "medianWeightUnit");
      final int _cursorIndexOfIsSelfScaleItem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelfScaleItem");
      final int _cursorIndexOfItemLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "itemLabel");
      final int _cursorIndexOfItemDisclaimer = CursorUtil.getColumnIndexOrThrow(_cursor, "itemDisclaimer");
      final int _cursorIndexOfAssortmentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "assortmentCode");
      final int _cursorIndexOfAssortmentDisclaimer = CursorUtil.getColumnIndexOrThrow(_cursor, "assortmentDisclaimer");
      final int _cursorIndexOfAssortmentLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "assortmentLabel");
      final int _cursorIndexOfTemperatureZone = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureZone");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfPricingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_price");
      final int _cursorIndexOfPricingMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_maxQuantity");
      final int _cursorIndexOfPricingPriceOverMax = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_priceOverMax");
      final int _cursorIndexOfPricingIsOnDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_isOnDiscount");
      final int _cursorIndexOfPricingIsAdvertised = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_isAdvertised");
      final int _cursorIndexOfPricingNormalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_normalPrice");
      final int _cursorIndexOfPricingPricePerKilogram = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_pricePerKilogram");
      final int _cursorIndexOfPricingPricePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_pricePerUnit");
      final int _cursorIndexOfPricingPriceChangesType = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_priceChangesType");
      final int _cursorIndexOfPricingPriceChangesOn = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_priceChangesOn");
      final int _cursorIndexOfPricingDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "pricing_deposit");
      final List<GarveVikItem> _result = new ArrayList<GarveVikItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GarveVikItem _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUnderline;
        if (_cursor.isNull(_cursorIndexOfUnderline)) {
          _tmpUnderline = null;
        } else {
          _tmpUnderline = _cursor.getString(_cursorIndexOfUnderline);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpDeclaration;
        if (_cursor.isNull(_cursorIndexOfDeclaration)) {
          _tmpDeclaration = null;
        } else {
          _tmpDeclaration = _cursor.getString(_cursorIndexOfDeclaration);
        }
        final String _tmpDeclarationOld;
        if (_cursor.isNull(_cursorIndexOfDeclarationOld)) {
          _tmpDeclarationOld = null;
        } else {
          _tmpDeclarationOld = _cursor.getString(_cursorIndexOfDeclarationOld);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final int _tmpMinAge;
        _tmpMinAge = _cursor.getInt(_cursorIndexOfMinAge);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final boolean _tmpIsWeightItem;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsWeightItem);
        _tmpIsWeightItem = _tmp != 0;
        final float _tmpMedianWeight;
        _tmpMedianWeight = _cursor.getFloat(_cursorIndexOfMedianWeight);
        final String _tmpMedianWeightUnit;
        if (_cursor.isNull(_cursorIndexOfMedianWeightUnit)) {
          _tmpMedianWeightUnit = null;
        } else {
          _tmpMedianWeightUnit = _cursor.getString(_cursorIndexOfMedianWeightUnit);
        }
        final boolean _tmpIsSelfScaleItem;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelfScaleItem);
        _tmpIsSelfScaleItem = _tmp_1 != 0;
        final String _tmpItemLabel;
        if (_cursor.isNull(_cursorIndexOfItemLabel)) {
          _tmpItemLabel = null;
        } else {
          _tmpItemLabel = _cursor.getString(_cursorIndexOfItemLabel);
        }
        final String _tmpItemDisclaimer;
        if (_cursor.isNull(_cursorIndexOfItemDisclaimer)) {
          _tmpItemDisclaimer = null;
        } else {
          _tmpItemDisclaimer = _cursor.getString(_cursorIndexOfItemDisclaimer);
        }
        final int _tmpAssortmentCode;
        _tmpAssortmentCode = _cursor.getInt(_cursorIndexOfAssortmentCode);
        final String _tmpAssortmentDisclaimer;
        if (_cursor.isNull(_cursorIndexOfAssortmentDisclaimer)) {
          _tmpAssortmentDisclaimer = null;
        } else {
          _tmpAssortmentDisclaimer = _cursor.getString(_cursorIndexOfAssortmentDisclaimer);
        }
        final String _tmpAssortmentLabel;
        if (_cursor.isNull(_cursorIndexOfAssortmentLabel)) {
          _tmpAssortmentLabel = null;
        } else {
          _tmpAssortmentLabel = _cursor.getString(_cursorIndexOfAssortmentLabel);
        }
        final GarveVikTemperatureZone _tmpTemperatureZone;
        if (_cursor.isNull(_cursorIndexOfTemperatureZone)) {
          _tmpTemperatureZone = null;
        } else {
          _tmpTemperatureZone = stringToTemperatureZone(_cursor.getString(_cursorIndexOfTemperatureZone));
        }
        final int _tmpStoreId;
        _tmpStoreId = _cursor.getInt(_cursorIndexOfStoreId);
        final int _tmpDepartmentId;
        _tmpDepartmentId = _cursor.getInt(_cursorIndexOfDepartmentId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        final GarveVikPricing _tmpPricing;
        if (! (_cursor.isNull(_cursorIndexOfPricingPrice) && _cursor.isNull(_cursorIndexOfPricingMaxQuantity) && _cursor.isNull(_cursorIndexOfPricingPriceOverMax) && _cursor.isNull(_cursorIndexOfPricingIsOnDiscount) && _cursor.isNull(_cursorIndexOfPricingIsAdvertised) && _cursor.isNull(_cursorIndexOfPricingNormalPrice) && _cursor.isNull(_cursorIndexOfPricingPricePerKilogram) && _cursor.isNull(_cursorIndexOfPricingPricePerUnit) && _cursor.isNull(_cursorIndexOfPricingPriceChangesType) && _cursor.isNull(_cursorIndexOfPricingPriceChangesOn) && _cursor.isNull(_cursorIndexOfPricingDeposit))) {
          final double _tmpPrice;
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPricingPrice);
          final int _tmpMaxQuantity;
          _tmpMaxQuantity = _cursor.getInt(_cursorIndexOfPricingMaxQuantity);
          final double _tmpPriceOverMax;
          _tmpPriceOverMax = _cursor.getDouble(_cursorIndexOfPricingPriceOverMax);
          final boolean _tmpIsOnDiscount;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfPricingIsOnDiscount);
          _tmpIsOnDiscount = _tmp_3 != 0;
          final boolean _tmpIsAdvertised;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfPricingIsAdvertised);
          _tmpIsAdvertised = _tmp_4 != 0;
          final double _tmpNormalPrice;
          _tmpNormalPrice = _cursor.getDouble(_cursorIndexOfPricingNormalPrice);
          final double _tmpPricePerKilogram;
          _tmpPricePerKilogram = _cursor.getDouble(_cursorIndexOfPricingPricePerKilogram);
          final String _tmpPricePerUnit;
          if (_cursor.isNull(_cursorIndexOfPricingPricePerUnit)) {
            _tmpPricePerUnit = null;
          } else {
            _tmpPricePerUnit = _cursor.getString(_cursorIndexOfPricingPricePerUnit);
          }
          final String _tmpPriceChangesType;
          if (_cursor.isNull(_cursorIndexOfPricingPriceChangesType)) {
            _tmpPriceChangesType = null;
          } else {
            _tmpPriceChangesType = _cursor.getString(_cursorIndexOfPricingPriceChangesType);
          }
          final String _tmpPriceChangesOn;
          if (_cursor.isNull(_cursorIndexOfPricingPriceChangesOn)) {
            _tmpPriceChangesOn = null;
          } else {
            _tmpPriceChangesOn = _cursor.getString(_cursorIndexOfPricingPriceChangesOn);
          }
          final double _tmpDeposit;
          _tmpDeposit = _cursor.getDouble(_cursorIndexOfPricingDeposit);
          _tmpPricing = new GarveVikPricing(_tmpPrice,_tmpMaxQuantity,_tmpPriceOverMax,_tmpIsOnDiscount,_tmpIsAdvertised,_tmpNormalPrice,_tmpPricePerKilogram,_tmpPricePerUnit,_tmpPriceChangesType,_tmpPriceChangesOn,_tmpDeposit);
        } else {
          _tmpPricing = null;
        }
        _item_1 = new GarveVikItem(_tmpId,_tmpName,_tmpUnderline,_tmpDescription,_tmpDeclaration,_tmpDeclarationOld,_tmpImageUrl,_tmpMinAge,_tmpSort,_tmpIsWeightItem,_tmpMedianWeight,_tmpMedianWeightUnit,_tmpIsSelfScaleItem,_tmpItemLabel,_tmpItemDisclaimer,_tmpAssortmentCode,_tmpAssortmentDisclaimer,_tmpAssortmentLabel,_tmpTemperatureZone,_tmpPricing,_tmpStoreId,_tmpDepartmentId,_tmpCategoryId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled statement is released only after the cursor that reads from it is closed.
      _statement.release();
    }
  }

  // The fill* methods load relations for the keys in the given map; oversized key sets are split
  // into chunks to stay under SQLite's bind-parameter limit.
  private void fillStores(@NonNull final LongSparseArray<GarveVik> _storeMap) {
    // An empty map means no keys were collected, so no query is issued.
    if (_storeMap.isEmpty()) {
      return;
    }
    // Above MAX_BIND_PARAMETER_CNT keys, RelationUtil splits the map into smaller maps and calls
    // loadStores on each, which enters this method again below the limit. With a limit of 999,
    // 2500 keys become chunks of 999, 999 and 502. The false flag tells RelationUtil the values
    // are single objects, which it copies back into this map after each chunk.
    if (_storeMap.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_storeMap, false, (map) -> {
        loadStores(map);
        return Unit.INSTANCE;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The select list fixes the column positions read below: id at 0, timestamp at 1, name at 2
    // and lastSynchedDayOfYear at 3.
    _stringBuilder.append("SELECT `id`,`timestamp`,`name`,`lastSynchedDayOfYear` FROM `GarveVik` WHERE `id` IN (");
    final int _inputSize = _storeMap.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argCount = 1;
    // Keys are bound in index order, one per placeholder, so the count matches _inputSize.
    for(int _index = 0; _index < _storeMap.size(); _index++) {
      long _item = _storeMap.keyAt(_index);
      _stmt.bindLong(_argCount, _item);
      _argCount++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // Without the key column no row can be matched to a requested key, so the map keeps its null
      // values. The return inside try still closes the cursor in finally.
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        // Uses containsKey rather than get, because the requested slots hold null until they are
        // filled, and get could not tell a requested key from an unknown one.
        if (_storeMap.containsKey(_key)) {
          final GarveVik _item_1;
          int _id;
          _id = _cursor.getInt(0);
          long _timestamp;
          _timestamp = _cursor.getLong(1);
          final String _name;
          if (_cursor.isNull(2)) {
            _name = null;
          } else {
            _name = _cursor.getString(2);
          }
          // lastSynchedDayOfYear is not a constructor argument of GarveVik, so it is set right
          // after.
          _item_1 = new GarveVik(_id,_timestamp,_name);
          final int _lastSynchedDayOfYear;
          _lastSynchedDayOfYear = _cursor.getInt(3);
          _item_1.setLastSynchedDayOfYear(_lastSynchedDayOfYear);
          // Replaces the null placeholder for this key with the loaded store.
          _storeMap.put(_key, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // One-to-many: every category row is appended to the list stored under its departmentId. Keys
  // whose department has no categories keep the empty list the caller gave them.
  private void fillCategoriesByDepartment(
      @NonNull final LongSparseArray<ArrayList<GarveVikCategory>> _prodMap) {
    if (_prodMap.isEmpty()) {
      return;
    }
    if (_prodMap.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // true because the map values are lists, which RelationUtil hands to each chunk so that the
      // chunk fills them in place.
      RelationUtil.recursiveFetchLongSparseArray(_prodMap, true, (map) -> {
        loadCategoriesByDepartment(map);
        return Unit.INSTANCE;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`name`,`sort`,`hidden`,`storeId`,`departmentId` FROM `GarveVikCategory` WHERE `departmentId` IN (");
    final int _inputSize = _prodMap.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argCount = 1;
    for(int _index = 0; _index < _prodMap.size(); _index++) {
      long _item = _prodMap.keyAt(_index);
      _stmt.bindLong(_argCount, _item);
      _argCount++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Matched by departmentId rather than id, because the keys here are department ids.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "departmentId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions follow the select list above, so they need no lookup.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfSort = 2;
      final int _cursorIndexOfHidden = 3;
      final int _cursorIndexOfStoreId = 4;
      final int _cursorIndexOfDepartmentId = 5;
      while(_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        // get returns null for a departmentId that was not requested, and such rows are skipped.
        ArrayList<GarveVikCategory> _tmpRelation = _prodMap.get(_key);
        if (_tmpRelation != null) {
          final GarveVikCategory _item_1;
          int _id;
          _id = _cursor.getInt(_cursorIndexOfId);
          final String _name;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _name = null;
          } else {
            _name = _cursor.getString(_cursorIndexOfName);
          }
          final int _sort;
          _sort = _cursor.getInt(_cursorIndexOfSort);
          final boolean _hidden;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfHidden);
          _hidden = _tmp != 0;
          final int _storeId;
          _storeId = _cursor.getInt(_cursorIndexOfStoreId);
          final int _departmentId;
          _departmentId = _cursor.getInt(_cursorIndexOfDepartmentId);
          _item_1 = new GarveVikCategory(_id,_name,_sort,_hidden,_storeId,_departmentId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // One-to-one: each requested category id receives the single matching row, or stays null when no
  // category has that id.
  private void fillCategoriesById(
      @NonNull final LongSparseArray<GarveVikCategory> _prodMap) {
    if (_prodMap.isEmpty()) {
      return;
    }
    if (_prodMap.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // false as in fillStores: each chunk's loaded categories are copied back into this map.
      RelationUtil.recursiveFetchLongSparseArray(_prodMap, false, (map) -> {
        loadCategoriesById(map);
        return Unit.INSTANCE;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`name`,`sort`,`hidden`,`storeId`,`departmentId` FROM `GarveVikCategory` WHERE `id` IN (");
    final int _inputSize = _prodMap.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argCount = 1;
    for(int _index = 0; _index < _prodMap.size(); _index++) {
      long _item = _prodMap.keyAt(_index);
      _stmt.bindLong(_argCount, _item);
      _argCount++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfSort = 2;
      final int _cursorIndexOfHidden = 3;
      final int _cursorIndexOfStoreId = 4;
      final int _cursorIndexOfDepartmentId = 5;
      while(_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        // containsKey is used because every requested slot still holds null at this point.
        if (_prodMap.containsKey(_key)) {
          final GarveVikCategory _item_1;
          int _id;
          _id = _cursor.getInt(_cursorIndexOfId);
          final String _name;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _name = null;
          } else {
            _name = _cursor.getString(_cursorIndexOfName);
          }
          final int _sort;
          _sort = _cursor.getInt(_cursorIndexOfSort);
          final boolean _hidden;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfHidden);
          _hidden = _tmp != 0;
          final int _storeId;
          _storeId = _cursor.getInt(_cursorIndexOfStoreId);
          final int _departmentId;
          _departmentId = _cursor.getInt(_cursorIndexOfDepartmentId);
          _item_1 = new GarveVikCategory(_id,_name,_sort,_hidden,_storeId,_departmentId);
          _prodMap.put(_key, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Handles two levels in one call. It loads the departments of the requested stores, then the
  // categories of those departments, and builds each GarveVikDepartmentWithCategories with its
  // list. The department cursor is read twice, once for department ids and once to build the
  // objects.
  private void fillDepartmentsByStore(
      @NonNull final LongSparseArray<ArrayList<GarveVikDepartmentWithCategories>> _prodMap) {
    if (_prodMap.isEmpty()) {
      return;
    }
    if (_prodMap.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_prodMap, true, (map) -> {
        loadDepartmentsByStore(map);
        return Unit.INSTANCE;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`name`,`imageUrl`,`sort`,`storeId` FROM `GarveVikDepartment` WHERE `storeId` IN (");
    final int _inputSize = _prodMap.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argCount = 1;
    for(int _index = 0; _index < _prodMap.size(); _index++) {
      long _item = _prodMap.keyAt(_index);
      _stmt.bindLong(_argCount, _item);
      _argCount++;
    }
    // true because this cursor is walked twice, as in getStoreWithDepartments.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "storeId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Keyed by department id from column 0, not by storeId, because fillCategoriesByDepartment
      // groups categories under department ids. For a store 7 with departments 3 and 5, the map
      // becomes {3: [], 5: []}, and each list then receives that department's categories.
      final LongSparseArray<ArrayList<GarveVikCategory>> _categoriesMap = new LongSparseArray<ArrayList<GarveVikCategory>>();
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(0);
        if (!_categoriesMap.containsKey(_tmpKey)) {
          _categoriesMap.put(_tmpKey, new ArrayList<GarveVikCategory>());
        }
      }
      // Rewinds so the next loop starts again at the first department row.
      _cursor.moveToPosition(-1);
      // Runs before the build loop, so every categories list is complete when a department object
      // takes it.
      fillCategoriesByDepartment(_categoriesMap);
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfImageUrl = 2;
      final int _cursorIndexOfSort = 3;
      final int _cursorIndexOfStoreId = 4;
      while(_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        ArrayList<GarveVikDepartmentWithCategories> _tmpRelation = _prodMap.get(_key);
        if (_tmpRelation != null) {
          final GarveVikDepartmentWithCategories _item_1;
          int _id;
          _id = _cursor.getInt(_cursorIndexOfId);
          final String _name;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _name = null;
          } else {
            _name = _cursor.getString(_cursorIndexOfName);
          }
          final String _imageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _imageUrl = null;
          } else {
            _imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final int _sort;
          _sort = _cursor.getInt(_cursorIndexOfSort);
          final int _storeId;
          _storeId = _cursor.getInt(_cursorIndexOfStoreId);
          // Looks up by column 0, the department id, because that is how the categories map is
          // keyed. Using _key, the storeId, would attach another department's list.
          final ArrayList<GarveVikCategory> _categoriesCollection = _categoriesMap.get(_cursor.getLong(0));
          _item_1 = new GarveVikDepartmentWithCategories(_id,_name,_imageUrl,_sort,_storeId,_categoriesCollection);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // One-to-one: each requested department id is filled with its row, or stays null when no
  // department has that id.
  private void fillDepartmentsById(
      @NonNull final LongSparseArray<GarveVikDepartment> _prodMap) {
    if (_prodMap.isEmpty()) {
      return;
    }
    if (_prodMap.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_prodMap, false, (map) -> {
        loadDepartmentsById(map);
        return Unit.INSTANCE;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`name`,`imageUrl`,`sort`,`storeId` FROM `GarveVikDepartment` WHERE `id` IN (");
    final int _inputSize = _prodMap.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argCount = 1;
    for(int _index = 0; _index < _prodMap.size(); _index++) {
      long _item = _prodMap.keyAt(_index);
      _stmt.bindLong(_argCount, _item);
      _argCount++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfImageUrl = 2;
      final int _cursorIndexOfSort = 3;
      final int _cursorIndexOfStoreId = 4;
      while(_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        if (_prodMap.containsKey(_key)) {
          final GarveVikDepartment _item_1;
          int _id;
          _id = _cursor.getInt(_cursorIndexOfId);
          final String _name;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _name = null;
          } else {
            _name = _cursor.getString(_cursorIndexOfName);
          }
          final String _imageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _imageUrl = null;
          } else {
            _imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final int _sort;
          _sort = _cursor.getInt(_cursorIndexOfSort);
          final int _storeId;
          _storeId = _cursor.getInt(_cursorIndexOfStoreId);
          _item_1 = new GarveVikDepartment(_id,_name,_imageUrl,_sort,_storeId);
          // Overwrites the null slot that the caller registered for this key.
          _prodMap.put(_key, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Collects the barcode strings of each requested item into that item's list. A NULL barcode is
  // added as a null element, not skipped, and items without barcodes keep an empty list.
  private void fillBarcodes(
      @NonNull final LongSparseArray<ArrayList<String>> _prodMap) {
    if (_prodMap.isEmpty()) {
      return;
    }
    if (_prodMap.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_prodMap, true, (map) -> {
        loadBarcodes(map);
        return Unit.INSTANCE;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `barcode`,`itemId` FROM `GarveVikItemBarcode` WHERE `itemId` IN (");
    final int _inputSize = _prodMap.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argCount = 1;
    for(int _index = 0; _index < _prodMap.size(); _index++) {
      long _item = _prodMap.keyAt(_index);
      _stmt.bindLong(_argCount, _item);
      _argCount++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // itemId is column 1 of the select list, but it is looked up by name, as in the other fills.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itemId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfBarcode = 0;
      while(_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        ArrayList<String> _tmpRelation = _prodMap.get(_key);
        if (_tmpRelation != null) {
          final String _barcode;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _barcode = null;
          } else {
            _barcode = _cursor.getString(_cursorIndexOfBarcode);
          }
          _tmpRelation.add(_barcode);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends each hazard statement to the list of its item. Order within a list follows the cursor,
  // which has no ORDER BY.
  private void fillHpStatements(
      @NonNull final LongSparseArray<ArrayList<String>> _prodMap) {
    if (_prodMap.isEmpty()) {
      return;
    }
    if (_prodMap.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_prodMap, true, (map) -> {
        loadHpStatements(map);
        return Unit.INSTANCE;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `hpStatement`,`itemId` FROM `GarveVikItemHpStatement` WHERE `itemId` IN (");
    final int _inputSize = _prodMap.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argCount = 1;
    for(int _index = 0; _index < _prodMap.size(); _index++) {
      long _item = _prodMap.keyAt(_index);
      _stmt.bindLong(_argCount, _item);
      _argCount++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itemId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfHpStatement = 0;
      while(_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        ArrayList<String> _tmpRelation = _prodMap.get(_key);
        if (_tmpRelation != null) {
          final String _hpStatement;
          if (_cursor.isNull(_cursorIndexOfHpStatement)) {
            _hpStatement = null;
          } else {
            _hpStatement = _cursor.getString(_cursorIndexOfHpStatement);
          }
          _tmpRelation.add(_hpStatement);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends each label to its item's list. Duplicate label rows for one item are all kept.
  private void fillLabels(
      @NonNull final LongSparseArray<ArrayList<String>> _prodMap) {
    if (_prodMap.isEmpty()) {
      return;
    }
    if (_prodMap.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_prodMap, true, (map) -> {
        loadLabels(map);
        return Unit.INSTANCE;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `label`,`itemId` FROM `GarveVikItemLabel` WHERE `itemId` IN (");
    final int _inputSize = _prodMap.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argCount = 1;
    for(int _index = 0; _index < _prodMap.size(); _index++) {
      long _item = _prodMap.keyAt(_index);
      _stmt.bindLong(_argCount, _item);
      _argCount++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itemId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfLabel = 0;
      while(_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        ArrayList<String> _tmpRelation = _prodMap.get(_key);
        if (_tmpRelation != null) {
          final String _label;
          if (_cursor.isNull(_cursorIndexOfLabel)) {
            _label = null;
          } else {
            _label = _cursor.getString(_cursorIndexOfLabel);
          }
          _tmpRelation.add(_label);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends each warning to its item's list. Items without warnings keep their seeded empty list.
  private void fillWarnings(
      @NonNull final LongSparseArray<ArrayList<String>> _prodMap) {
    if (_prodMap.isEmpty()) {
      return;
    }
    if (_prodMap.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_prodMap, true, (map) -> {
        loadWarnings(map);
        return Unit.INSTANCE;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `warning`,`itemId` FROM `GarveVikItemWarning` WHERE `itemId` IN (");
    final int _inputSize = _prodMap.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argCount = 1;
    for(int _index = 0; _index < _prodMap.size(); _index++) {
      long _item = _prodMap.keyAt(_index);
      _stmt.bindLong(_argCount, _item);
      _argCount++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itemId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfWarning = 0;
      while(_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        ArrayList<String> _tmpRelation = _prodMap.get(_key);
        if (_tmpRelation != null) {
          final String _warning;
          if (_cursor.isNull(_cursorIndexOfWarning)) {
            _warning = null;
          } else {
            _warning = _cursor.getString(_cursorIndexOfWarning);
          }
          _tmpRelation.add(_warning);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Builds full GarveVikNutritionInfo objects, including isOld as a boolean, and appends each to
  // the list of its itemId. _itemKeyIndex and the fixed position 3 both refer to the itemId
  // column.
  private void fillNutritionInfo(
      @NonNull final LongSparseArray<ArrayList<GarveVikNutritionInfo>> _prodMap) {
    if (_prodMap.isEmpty()) {
      return;
    }
    if (_prodMap.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_prodMap, true, (map) -> {
        loadNutritionInfo(map);
        return Unit.INSTANCE;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `name`,`value`,`sort`,`itemId`,`isOld` FROM `GarveVikNutritionInfo` WHERE `itemId` IN (");
    final int _inputSize = _prodMap.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argCount = 1;
    for(int _index = 0; _index < _prodMap.size(); _index++) {
      long _item = _prodMap.keyAt(_index);
      _stmt.bindLong(_argCount, _item);
      _argCount++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itemId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfName = 0;
      final int _cursorIndexOfValue = 1;
      final int _cursorIndexOfSort = 2;
      final int _cursorIndexOfItemId = 3;
      final int _cursorIndexOfIsOld = 4;
      while(_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        ArrayList<GarveVikNutritionInfo> _tmpRelation = _prodMap.get(_key);
        if (_tmpRelation != null) {
          final GarveVikNutritionInfo _item_1;
          final String _name;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _name = null;
          } else {
            _name = _cursor.getString(_cursorIndexOfName);
          }
          final String _value;
          if (_cursor.isNull(_cursorIndexOfValue)) {
            _value = null;
          } else {
            _value = _cursor.getString(_cursorIndexOfValue);
          }
          final int _sort;
          _sort = _cursor.getInt(_cursorIndexOfSort);
          final int _itemId;
          _itemId = _cursor.getInt(_cursorIndexOfItemId);
          final boolean _isOld;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsOld);
          // Nonzero means true, matching how the nutrition adapter stores isOld as 1 or 0.
          _isOld = _tmp != 0;
          _item_1 = new GarveVikNutritionInfo(_name,_value,_sort,_itemId,_isOld);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Returns Java's shared immutable empty list. Adding to it throws UnsupportedOperationException.
  public static <T extends Object> List<T> emptyList() {
    return Collections.<T>emptyList();
  }

  // Bridge for the chunk callback in fillStores. It calls fillStores again with a chunk no larger
  // than the limit, so that call runs as a single query and the recursion stops after one level.
  // Returning Unit.INSTANCE satisfies the Kotlin function type the callback expects.
  private Unit loadStores(final LongSparseArray<GarveVik> _map) {
    fillStores(_map);
    return Unit.INSTANCE;
  }

  // Chunk bridge for fillCategoriesByDepartment. The chunk shares the original lists, so
  // categories land directly in them.
  private Unit loadCategoriesByDepartment(final LongSparseArray<ArrayList<GarveVikCategory>> _map) {
    fillCategoriesByDepartment(_map);
    return Unit.INSTANCE;
  }

  // Chunk bridge for fillCategoriesById. Loaded categories are copied back into the full map by
  // RelationUtil.
  private Unit loadCategoriesById(final LongSparseArray<GarveVikCategory> _map) {
    fillCategoriesById(_map);
    return Unit.INSTANCE;
  }

  // Chunk bridge for fillDepartmentsByStore. Each chunk also triggers its own category query for
  // its departments.
  private Unit loadDepartmentsByStore(
      final LongSparseArray<ArrayList<GarveVikDepartmentWithCategories>> _map) {
    fillDepartmentsByStore(_map);
    return Unit.INSTANCE;
  }

  // Chunk bridge for fillDepartmentsById, with results copied back after the chunk.
  private Unit loadDepartmentsById(final LongSparseArray<GarveVikDepartment> _map) {
    fillDepartmentsById(_map);
    return Unit.INSTANCE;
  }

  // Chunk bridge for fillBarcodes, filling the shared lists in place.
  private Unit loadBarcodes(final LongSparseArray<ArrayList<String>> _map) {
    fillBarcodes(_map);
    return Unit.INSTANCE;
  }

  // Chunk bridge for fillHpStatements, filling the shared lists in place.
  private Unit loadHpStatements(
      final LongSparseArray<ArrayList<String>> _map) {
    fillHpStatements(_map);
    return Unit.INSTANCE;
  }

  // Chunk bridge for fillLabels, with one query per chunk.
  private Unit loadLabels(final LongSparseArray<ArrayList<String>> _map) {
    fillLabels(_map);
    return Unit.INSTANCE;
  }

  // Chunk bridge for fillWarnings, with one query per chunk.
  private Unit loadWarnings(final LongSparseArray<ArrayList<String>> _map) {
    fillWarnings(_map);
    return Unit.INSTANCE;
  }

  // Chunk bridge for fillNutritionInfo, which appends to the lists seeded by the caller.
  private Unit loadNutritionInfo(
      final LongSparseArray<ArrayList<GarveVikNutritionInfo>> _map) {
    fillNutritionInfo(_map);
    return Unit.INSTANCE;
  }

  // Empty, because the only conversion this class needs, temperature zone to and from text, is
  // done by its own private methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
