/*
 * Version-2 migration that loads all non-deleted shopping lists and sets the local change flag to
 * 512 on each. It writes the whole batch back in one updateLists call, subscribed on the scheduler
 * provider's single() scheduler, and completes without a value.
 */
package migration;

import android.content.Context;

import app.dao.ShoppingListDao;
import app.rx.schedulers.SchedulerProvider;

import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;

import java.util.List;

import io.reactivex.Completable;

public class FlagMigration implements Migration2 {

    private final ShoppingListDao repository;
    private final SchedulerProvider scheduler;

    FlagMigration(ShoppingListDao repository, SchedulerProvider scheduler) {
        this.repository = repository;
        this.scheduler = scheduler;
    }

    @Override
    public int version() {
        return 2;
    }

    @Override
    public Completable migrate(final Context ctx) {
        // Marks every stored shopping list as locally changed and saves them again
        return repository.getNonDeletedLists()
                .toObservable()
                .flatMapIterable(FlagMigration::asIterable)
                .doOnNext(FlagMigration::markLocallyChanged)
                .toList()
                .map(repository::updateLists)
                .subscribeOn(scheduler.single())
                .ignoreElement();
    }

    private static void markLocallyChanged(ShoppingList item) {
        item.setLocalChangeFlag(512);
    }

    /**
     * Lets flatMapIterable emit each list of the loaded batch on its own. toList then gathers them
     * again, so updateLists receives all of them in one call, or an empty list when nothing is
     * stored.
     */
    private static Iterable<ShoppingList> asIterable(List<ShoppingList> list) {
        return list;
    }
}
