/*
 * Static setters that each hand one dependency to a BelbeTorShoppingListFragment2. They hold no
 * state of their own and need no call order; calling a setter again overwrites the value it wrote
 * before.
 */
package app.belbetor;

import app.permission.PermissionManager;
import markup.MarkupFormatter;
import control.ComponentManagerHolder;
import services.OnboardingControl;
import services.PushService;
import language.LanguageCenter;
import javax.inject.Provider;
import dagger.MembersInjector;

/**
 * Each setter writes one field of BelbeTorShoppingListFragment2 directly, with no null check.
 */
public abstract class ServiceFieldInjector implements MembersInjector {
  /**
   * Stores the Provider itself, not an adapter, so creating adapters is left to whoever later
   * calls get() on it.
   */
  public static void setAdapterProvider(BelbeTorShoppingListFragment2 instance,
      Provider<BelbeTorShoppingListAdapter> adapterProvider) {
    instance.adapterProvider = adapterProvider;
  }

  public static void setBoldWrench(BelbeTorShoppingListFragment2 instance,
      MarkupFormatter boldWrench) {
    instance.boldWrench = boldWrench;
  }

  public static void setLanguageCenter(BelbeTorShoppingListFragment2 instance,
      LanguageCenter languageCenter) {
    instance.languageCenter = languageCenter;
  }

  public static void setOnboardingControl(BelbeTorShoppingListFragment2 instance,
      OnboardingControl onboardingControl) {
    instance.onboardingControl = onboardingControl;
  }

  public static void setPermissionProvider(BelbeTorShoppingListFragment2 instance,
      PermissionManager permissionProvider) {
    instance.permissionProvider = permissionProvider;
  }

  /**
   * The holder is stored in the field named belbeTorControl, just as the setComponentManager
   * setters of the other field injectors here store theirs.
   */
  public static void setComponentManager(BelbeTorShoppingListFragment2 instance,
      ComponentManagerHolder componentManagerHolder) {
    instance.belbeTorControl = componentManagerHolder;
  }

  /**
   * Stores a PushService in the garveVikControl field; the setter is named after the field, not
   * after the type.
   */
  public static void setGarveVikControl(BelbeTorShoppingListFragment2 instance, PushService garveVikControl) {
    instance.garveVikControl = garveVikControl;
  }
}
