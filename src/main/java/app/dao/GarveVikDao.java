/*
 * Stores and loads a whole product catalogue for a store as flat database rows, with a subclass
 * supplying the abstract query and insert methods. saveStore stamps today's day of year on the
 * store, flattens the department, category and item tree into one list per row type with parent
 * ids filled in, deletes the old copy by id and then inserts the lists parent-first.
 * loadStoreAsync reads the store back with its departments and passes it through refreshIfStale,
 * which deletes and hides any copy whose stamped day differs from today, so saving and loading
 * share the day-of-year value as their freshness rule. Shopping list suggestions are replaced
 * wholesale, and runQuery hands this DAO to a query object that picks the calls itself.
 */
package app.dao;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import androidx.sqlite.db.SupportSQLiteQuery;

import app.util2.Clock;
import app.util2.Stopwatch;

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
import dk.zalroza.rema1000.model.garvevik.query.GarveVikItemWithDetails;
import dk.zalroza.rema1000.model.garvevik.query.GarveVikWithDepartments;

import logging.Logger;

import app.query.DaoQuery;
import app.model.VirtualStoreItemSummary;
import app.store.StoreData;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public abstract class GarveVikDao {

    /**
     * Rebuilds one store's rows from its object tree. The store and every nested list must be
     * non-null, because each one is iterated directly. A store with no departments still has its
     * old copy deleted and its store row written, and every detail insert then gets an empty list.
     */
    public void saveStore(StoreData clock, GarveVik store) {
        // refreshIfStale compares against this stamp on load: a store saved on day 45 is returned
        // when loaded on day 45, and is deleted when loaded on day 46.
        store.setLastSynchedDayOfYear(LocalDateTime.now().getDayOfYear());

        final Stopwatch stopwatch = new Stopwatch(clock);
        stopwatch.start();

        Logger.debug("Starting Virtual Store insert...");

        // Each row type gets one accumulator, so each table is written by a single bulk insert
        // call instead of one call per object.
        final List<GarveVikDepartment> departments = new ArrayList<>();
        final List<GarveVikCategory> categories = new ArrayList<>();
        final List<GarveVikItem> items = new ArrayList<>();
        final List<GarveVikNutritionInfo> nutritionList = new ArrayList<>();
        final List<GarveVikItemBarcode> barcodes = new ArrayList<>();
        final List<GarveVikItemSearchWord> searchWords = new ArrayList<>();
        final List<GarveVikItemLabel> labels = new ArrayList<>();
        final List<GarveVikItemWarning> warnings = new ArrayList<>();
        final List<GarveVikItemHpStatement> hpStatements = new ArrayList<>();

        // Create data

        for(GarveVikDepartment dep : store.getDepartments()) {
            // Each object is given its ancestors' ids before it is collected, because once the
            // tree is flattened these id fields are the only link between rows.
            dep.setStoreId(store.getId());
            departments.add(dep);

            for(GarveVikCategory cat : dep.getCategories()) {
                cat.setStoreId(store.getId());
                cat.setDepartmentId(dep.getId());
                categories.add(cat);

                // Items get the store, department and category ids, so each item row names its
                // full place in the tree.
                for(GarveVikItem item : cat.getItems()) {
                    item.setStoreId(store.getId());
                    item.setDepartmentId(dep.getId());
                    item.setCategoryId(cat.getId());
                    items.add(item);

                    for (GarveVikNutritionInfo info : item.getNutritionInfo()) {
                        info.setItemId(item.getId());
                        // Current and old nutrition entries go into the same list, told apart only
                        // by this flag: false here, and true for the entries from
                        // getNutritionInfoOld below.
                        info.setOld(false);

                        nutritionList.add(info);
                    }

                    for (GarveVikNutritionInfo info : item.getNutritionInfoOld()) {
                        info.setItemId(item.getId());
                        info.setOld(true);

                        nutritionList.add(info);
                    }

                    // Each string is wrapped in a row object paired with its item id, so an item
                    // with three barcodes yields three rows. The four string loops that follow use
                    // the same pattern.
                    for (String barcode : item.getBarcodes()) {

                        barcodes.add(
                            new GarveVikItemBarcode(
                                item.getId(),
                                barcode
                            )
                        );
                    }

                    for (String searchWord : item.getSearchWords()) {

                        searchWords.add(
                            new GarveVikItemSearchWord(
                                item.getId(),
                                searchWord
                            )
                        );
                    }

                    for (String label : item.getLabels()) {

                        labels.add(
                            new GarveVikItemLabel(
                                item.getId(),
                                label
                            )
                        );
                    }

                    for (String warning : item.getWarnings()) {

                        warnings.add(
                            new GarveVikItemWarning(
                                item.getId(),
                                warning
                            )
                        );
                    }

                    for (String hpStatement : item.getHpStatements()) {

                        hpStatements.add(
                            new GarveVikItemHpStatement(
                                item.getId(),
                                hpStatement
                            )
                        );
                    }
                }
            }
        }

        Logger.debug("Created data. Time: %d ms", stopwatch.lap());

        // Delete old store
        deleteStoreById(store.getId());

        Logger.debug("Deleted store. Time: %d ms", stopwatch.lap());

        // Bulk insert lists
        insertStore(store);

        // Inserts run parent-first: store, then departments, categories and items, then the
        // per-item detail lists. This way each row's parent id names a row that has already been
        // written.
        insertDepartments(departments);
        Logger.debug("Inserted %d departments. Time: %d ms", departments.size(), stopwatch.lap());

        insertCategories(categories);
        Logger.debug("Inserted %d categories. Time: %d ms", categories.size(), stopwatch.lap());

        insertItems(items);
        Logger.debug("Inserted %d items. Time: %d ms", items.size(), stopwatch.lap());

        insertNutritionInfo(nutritionList);
        Logger.debug("Inserted %d nutrition info. Time: %d ms", nutritionList.size(), stopwatch.lap());

        insertBarcodes(barcodes);
        Logger.debug("Inserted %d barcodes. Time: %d ms", barcodes.size(), stopwatch.lap());

        insertSearchWords(searchWords);
        Logger.debug("Inserted %d searchWords. Time: %d ms", searchWords.size(), stopwatch.lap());

        insertLabels(labels);
        Logger.debug("Inserted %d labels. Time: %d ms", labels.size(), stopwatch.lap());

        insertWarnings(warnings);
        Logger.debug("Inserted %d warnings. Time: %d ms", warnings.size(), stopwatch.lap());

        insertHpStatements(hpStatements);
        Logger.debug("Inserted %d HP statements. Time: %d ms", hpStatements.size(), stopwatch.lap());

        Logger.debug("Insert complete. Total time: %d ms", stopwatch.elapsed());
    }
    
    /**
     * Full replacement: all existing suggestions are deleted before the new ones go in, so an
     * empty list leaves none stored. items must be non-null, because its size is read for logging.
     */
    public void replaceSuggestions(List<GarveVikShoppingListSuggestion> items) {
        Logger.debug("Deleting shopping list suggestions...");

        deleteSuggestions();

        Logger.debug("Inserting %d shopping list suggestions...", items.size());

        insertSuggestions(items);

        Logger.debug("Shopping list suggestions inserted");
    }

    /**
     * Nothing is deleted until the Completable is subscribed, and each subscription runs
     * removeStore again.
     */
    public Completable removeStoreAsync(int id) {

        return Completable.fromAction(() -> {

            removeStore(id);
        });
    }
    
    /**
     * If the callable returns null, the Maybe completes empty and refreshIfStale is skipped. A
     * store that is found can still come back empty when it was synced on another day. Returning
     * Maybe<GarveVik> type-checks because GarveVikWithDepartments is assignable to GarveVik.
     */
    public Maybe<GarveVik> loadStoreAsync(int id) {

        return Maybe.fromCallable(() -> loadStoreWithDepartments(id))
                .flatMap(this::refreshIfStale);
    }

    /**
     * The query object receives this DAO and decides which of its methods to call. The result is
     * returned as a raw List, so callers must know its element type.
     */
    public List runQuery(DaoQuery query) {

        return (List) query.execute(this);
    }

    abstract void insertStore(GarveVik store);

    public abstract List<GarveVikShoppingListSuggestion> rawQueryStores(SupportSQLiteQuery supportSQLiteQuery);

    abstract void deleteStoreById(int id);

    abstract void deleteSuggestions();

    public abstract Maybe<GarveVikCategory> observeStoreById(int categoryId);

    public abstract Maybe<GarveVikItem> observeStoreByDay(long itemId);

    public abstract Maybe<GarveVikItem> observeStoreByName(String barcode);

    abstract void insertDepartments(List<GarveVikDepartment> departments);

    public abstract List<VirtualStoreItemSummary> rawQueryDepartments(SupportSQLiteQuery supportSQLiteQuery);

    abstract void insertCategories(List<GarveVikCategory> categories);

    abstract void insertItems(List<GarveVikItem> items);

    public abstract List<GarveVikItem> rawQueryItems(SupportSQLiteQuery supportSQLiteQuery);

    public abstract List<GarveVikItem> getItemsByIds(int [] itemIds);

    abstract void insertSuggestions(List<GarveVikShoppingListSuggestion> items);

    public abstract GarveVikItemWithDetails getItemWithDetails(int itemId);
    
    abstract GarveVikWithDepartments getStoreWithDepartments(int storeId);
    
    abstract void insertNutritionInfo(List<GarveVikNutritionInfo> nutritionList);

    abstract void insertBarcodes(List<GarveVikItemBarcode> barcodes);

    abstract void insertSearchWords(List<GarveVikItemSearchWord> searchWords);

    abstract void insertLabels(List<GarveVikItemLabel> labels);

    abstract void insertWarnings(List<GarveVikItemWarning> warnings);

    abstract void insertHpStatements(List<GarveVikItemHpStatement> hpStatements);

    public abstract Completable deleteStoreDataAsync(int storeId);

    public abstract Single deleteItemsByStoreAsync(int storeId);

    public abstract Single deleteItemsByDepartmentAsync(int departmentId);
    
    /**
     * Deletes by id with no day check, unlike the stale path in refreshIfStale.
     */
    private void removeStore(int storeId) {
        deleteStoreById(storeId);
    }

    // Private

    private MaybeSource<GarveVik> refreshIfStale(GarveVikWithDepartments store) {

        // Freshness is a match on day of year: a store stamped 200 is returned when today is 200,
        // and is deleted when today is 201, emitting nothing so the caller sees the same result as
        // when no store exists.
        long lastSynchedDate = store.getLastSynchedDayOfYear();

        Logger.debug("Local store last synch was: %s", lastSynchedDate);
        Logger.debug("Today is: %d", LocalDateTime.now().getDayOfYear());

        if (LocalDateTime.now().getDayOfYear() != lastSynchedDate) {

            Logger.debug("Local store is from a different day. Deleting.");

            // After this delete, later loads also find nothing until saveStore writes a fresh
            // copy.
            deleteStoreById(store.getId());

            return Maybe.empty();
        }

        return Maybe.just(store);
    }

    /**
     * Forwards unchanged to the abstract getStoreWithDepartments, and loadStoreAsync calls it
     * lazily inside its callable.
     */
    private GarveVikWithDepartments loadStoreWithDepartments(int id) {

        return getStoreWithDepartments(id);
    }
}
