/*
 * Builds a FlagMigration through its package-private constructor, passing the DAO and scheduler
 * provider through unchanged.
 */
package migration;

import app.dao.ShoppingListDao;
import app.rx.schedulers.SchedulerProvider;

import dagger.internal.Factory;

public abstract class FlagMigrationFactory implements Factory {
    public static FlagMigration create(ShoppingListDao repository, SchedulerProvider scheduler) {
        return new FlagMigration(repository, scheduler);
    }
}
