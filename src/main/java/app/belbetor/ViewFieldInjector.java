/*
 * Single static setter that stores a ComponentManagerHolder in a BelbeTorShoppingListFragment's
 * belbeTorControl field, overwriting any earlier value.
 */
package app.belbetor;

import control.ComponentManagerHolder;
import dagger.MembersInjector;

public abstract class ViewFieldInjector implements MembersInjector {
  public static void setComponentManager(BelbeTorShoppingListFragment instance,
      ComponentManagerHolder componentManagerHolder) {
    instance.belbeTorControl = componentManagerHolder;
  }
}
