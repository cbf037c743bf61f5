package app.shortcuts;

import io.reactivex.Completable;

/**
 * <p>Something which performs actions to update the application shortcuts.</p>
 *
 */
public interface ShortcutsTask {

  /**
   * <p>
   * Get a completable which performs the application shortcut updates
   * </p>
   */
  Completable run();

}
