/*
 * Static setters for a BelbeTorInactiveListFragment. One stores the adapter Provider itself, not
 * an adapter; the other stores the ComponentManagerHolder in belbeTorControl.
 */
package app.belbetor;

import javax.inject.Provider;
import control.ComponentManagerHolder;
import dagger.MembersInjector;

public abstract class FragmentFieldInjector implements MembersInjector {
  public static void setAdapterProvider(BelbeTorInactiveListFragment instance,
      Provider<BelbeTorShoppingListAdapter> adapterProvider) {
    instance.adapterProvider = adapterProvider;
  }

  public static void setComponentManager(BelbeTorInactiveListFragment instance,
      ComponentManagerHolder componentManagerHolder) {
    instance.belbeTorControl = componentManagerHolder;
  }
}
