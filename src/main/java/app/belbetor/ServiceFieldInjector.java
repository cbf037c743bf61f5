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
 * Setter names differ from the fields they fill: setFeatureFlags writes boldWrench, setRouter
 * onboardingControl, setNavigator permissionProvider, setSettings garveVikControl.
 */
public abstract class ServiceFieldInjector implements MembersInjector {
  public static void setSessionStore(BelbeTorShoppingListFragment2 instance,
      Provider<BelbeTorShoppingListAdapter> sessionStore) {
    instance.adapterProvider = sessionStore;
  }

  public static void setFeatureFlags(BelbeTorShoppingListFragment2 instance,
      MarkupFormatter boldWrench) {
    instance.boldWrench = boldWrench;
  }

  public static void setPreferences(BelbeTorShoppingListFragment2 instance,
      LanguageCenter languageCenter) {
    instance.languageCenter = languageCenter;
  }

  public static void setRouter(BelbeTorShoppingListFragment2 instance,
      OnboardingControl onboardingControl) {
    instance.onboardingControl = onboardingControl;
  }

  public static void setNavigator(BelbeTorShoppingListFragment2 instance,
      PermissionManager permissionManager) {
    instance.permissionProvider = permissionManager;
  }

  public static void setComponentManager(BelbeTorShoppingListFragment2 instance,
      ComponentManagerHolder componentManagerHolder) {
    instance.belbeTorControl = componentManagerHolder;
  }

  public static void setSettings(BelbeTorShoppingListFragment2 instance, PushService pushService) {
    instance.garveVikControl = pushService;
  }
}
