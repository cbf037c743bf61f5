package app.shortcuts;

import B6.b_2;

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
  b_2 run();

}
